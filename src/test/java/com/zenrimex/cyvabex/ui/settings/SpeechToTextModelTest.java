/*
 * Drives the speech-to-text model page against a MockWebServer serving a one-model catalog and its
 * zip archive, then checks what lands in the app's stt_models directory. downloadFromTheModelPage
 * sets the catalog URL property, fakes an arm64 64-bit device with free space, logs in, and opens
 * the page through openChatSettings and openModelPage. It then confirms the download and sets the
 * page and models fields that each test reads afterwards. The archive and its declared SHA-256 are
 * passed separately so a test can declare a hash that does not match. Lookups return only resumed
 * fragments.
 */
package com.zenrimex.cyvabex.ui.settings;

import static com.zenrimex.cyvabex.LoggedIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVMRuntime;

/**
 * Job 42, the model download: on an arm64 phone the chat settings' speech-to-text row opens the model
 * page, which lists the host's models (a MockWebServer here, cyvabex.stt.url); a model's download,
 * confirmed, fetches its archive, checks it and keeps its files on disk, and the row shows it installed;
 * a damaged archive is dropped; a phone that is not arm64 gets no speech-to-text section.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechToTextModelTest {

    private PlaceholderSupportActivity activity;

    /**
     * The model's one required file: it is the zip's only entry, and its length of 16 bytes
     * becomes the catalog's sizeBytes.
     */
    private final byte[] tokens = "<blk> 0\nhello 1\n".getBytes(StandardCharsets.UTF_8);
    /**
     * Where the page installs models; set by downloadFromTheModelPage and listed by the tests
     * afterwards.
     */
    private File models;

    @Test
    public void aDownloadedModelIsKeptOnDiskAndShownInstalled() throws Exception {
        byte[] archive = zip(tokens);
        View row = downloadFromTheModelPage(archive, sha256(archive));

        // The download runs in the background, so the test waits for the row's status text instead
        // of checking right after the click.
        await(() -> page.getString(R.string.speech_to_text_installed).equals(text(row, R.id.modelStatus)));
        // The model is unpacked into a directory named modelId@version, here zipformer-en@1.
        assertArrayEquals(tokens, Files.readAllBytes(new File(models, "zipformer-en@1/tokens.txt").toPath()));
        // Only that directory remains: the downloaded zip is removed once installed.
        assertEquals("the archive is not kept once installed", 1, models.list().length);
    }

    /** The page's summary row covers all the models: once the only one is installed, it reads installed. */
    @Test
    public void theSummaryRowFollowsTheModels() throws Exception {
        byte[] archive = zip(tokens);
        downloadFromTheModelPage(archive, sha256(archive));

        await(() -> page.getSummaryRow() != null
                && page.getString(R.string.speech_to_text_installed).equals(text(page.getSummaryRow(), R.id.modelStatus)));
    }

    /** An archive that does not match its checksum is dropped: nothing installed, the failure told. */
    @Test
    public void aDamagedArchiveIsNotInstalled() throws Exception {
        byte[] archive = zip(tokens);
        // The declared hash is of different bytes, so the check after download fails.
        View row = downloadFromTheModelPage(archive, sha256("another archive".getBytes(StandardCharsets.UTF_8)));

        await(() -> page.getString(R.string.File_download_failed).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> page.getString(R.string.speech_to_text_not_installed).equals(text(row, R.id.modelStatus)));
        // Neither the archive nor a partial model directory is left behind.
        assertEquals(0, models.list().length);
    }

    /** Speech to text is offered on arm64 phones only: elsewhere the chat settings drop its section. */
    @Test
    public void otherPhonesGetNoSpeechToTextSection() {
        // No server or catalog URL is set up here; only the ABI list differs from the download
        // tests.
        ShadowBuild.setSupportedAbis(new String[] {"x86_64"});
        LoggedIn.as("sttX86User", "pw1234");
        SettingsChatsNavFragment chats = openChatSettings();
        assertNull(chats.findPreference("settings_speech_to_text_section"));
        assertNull(chats.findPreference("settings_speech_to_text"));
    }

    /**
     * The current test's model page, set by downloadFromTheModelPage and read inside await
     * conditions.
     */
    private JTSpeechToTextModelManagementNavFragment page;

    /**
     * The host's catalog of one English model (its archive as given), an arm64 phone with room for it,
     * and the model's download confirmed from its row on the model page.
     */
    private View downloadFromTheModelPage(byte[] archive, String sha) throws Exception {
        MockWebServer server = ApiServer.get();
        // The page reads its catalog URL from this system property.
        System.setProperty("cyvabex.stt.url", server.url("/stt/models").toString());
        // zipSizeBytes and the required file's sizeBytes come from the real byte arrays, so only
        // the hash can be made to disagree.
        String catalog = "{\"models\":[{\"modelId\":\"zipformer-en\",\"version\":\"1\",\"languageCode\":\"en\","
                + "\"archiveUrl\":\"" + server.url("/models/en.zip") + "\",\"zipSizeBytes\":" + archive.length
                + ",\"archiveSha256\":\"" + sha + "\",\"requiredFiles\":[{\"path\":\"tokens.txt\",\"sizeBytes\":" + tokens.length + "}]}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests are answered by path; anything else gets 404, so an unexpected request
                // fails instead of returning data.
                if (request.getPath().equals("/stt/models")) return new MockResponse().setBody(catalog);
                if (request.getPath().equals("/models/en.zip")) return new MockResponse().setBody(new Buffer().write(archive));
                return new MockResponse().setResponseCode(404);
            }
        });
        // The device is faked as arm64 in both the ABI list and the VM runtime.
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a"});
        ShadowVMRuntime.setIs64Bit(true);
        LoggedIn.as("sttModelUser", "pw1234");
        models = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stt_models");
        // Registers 100,000 total, free and available blocks for the models directory, so a
        // free-space check sees room.
        ShadowStatFs.registerStats(models, 100_000, 100_000, 100_000);

        page = openModelPage();
        // Rows are keyed by modelId@version and appear only after the catalog has loaded.
        await(() -> page.getModelRows().containsKey("zipformer-en@1"));
        View row = page.getModelRows().get("zipformer-en@1");
        await(() -> page.getString(R.string.speech_to_text_not_installed).equals(text(row, R.id.modelStatus)));

        // The action button asks first: the confirmation dialog is found in the page's child
        // fragment manager, and its OK starts the download.
        row.findViewById(R.id.modelAction).performClick();
        LoggedIn.idle();
        BasicConfirmDialogFragment dialog = find(page.getChildFragmentManager(), BasicConfirmDialogFragment.class);
        assertNotNull("download confirmation", dialog);
        dialog.requireView().findViewById(R.id.tv_ok).performClick();
        return row;
    }

    private static byte[] zip(byte[] tokens) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources writes the zip's central directory before
        // toByteArray reads the bytes.
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("tokens.txt"));
            zip.write(tokens);
            zip.closeEntry();
        }
        return zipped.toByteArray();
    }

    private static String sha256(byte[] data) throws Exception {
        StringBuilder sha = new StringBuilder();
        // Two lower-case hex digits per byte, giving 64 characters for the 32-byte digest.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) sha.append(String.format("%02x", b));
        return sha.toString();
    }

    /** The chat settings' speech-to-text row's page. */
    private JTSpeechToTextModelManagementNavFragment openModelPage() {
        openChatSettings().findPreference("settings_speech_to_text").performClick();
        LoggedIn.idle();
        JTSpeechToTextModelManagementNavFragment page = find(JTSpeechToTextModelManagementNavFragment.class);
        assertNotNull("model page", page);
        return page;
    }

    /** The user centre, its Settings (toolbar item 3), then the Chats row. */
    private SettingsChatsNavFragment openChatSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        find(UserCenterNavFragment.class).getBinding().toolbar.getMenu().performIdentifierAction(3, 0);
        LoggedIn.idle();
        find(SettingNavFragment.class).findPreference("settings_chats").performClick();
        LoggedIn.idle();
        SettingsChatsNavFragment chats = find(SettingsChatsNavFragment.class);
        assertNotNull("chat settings page", chats);
        return chats;
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Skips fragments that are not resumed, so a page left behind in the back stack is not
            // returned in place of the visible one.
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
