/*
 * Binds a call-log entry that carries a file to a chat list row, showing its name, formatted size,
 * an expiry label, and either a themed type icon or the item icon while the file loads. The
 * constructor picks one of two data-binding layouts by view type and copies the shared child views
 * into fields, so bind works the same for both layouts. Each bind first releases the load left
 * from the previous entry. It then either starts a new load on the main thread and keeps its
 * handle in pendingLoad, or resolves an icon from the file extension.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.view.ProgressWheel;
import com.cyvabex.kids.android.R;

import java.util.Locale;

import org.json.JSONException;
import kotlin.reflect.KProperty;

public final class CallLogFileViewHolder extends CallLogViewHolder {
    public final AppCompatImageView itemIcon;
    public final ProgressWheel progressWheel;
    public final AppCompatImageView preview;
    public final AppCompatTextView nameView2;
    public final AppCompatTextView sizeView;
    public final AppCompatTextView expireView;
    /**
     * Handle and source of the load started by the last bind; null when none is outstanding.
     * releasePendingLoad clears it before each rebind.
     */
    public ValuePair pendingLoad;

    public CallLogFileViewHolder(View itemView, int i, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        super(itemView, i, chatSupportFragment, recyclerView);

        // Stays null unless a content view is found below.
        ViewParent parent = null;
        PrimaryFileBinding primaryBinding;
        // View type 46 uses the primary file binding; any other type leaves it null.
        if ((i == 46 ? i : null) != null) {
            View view = this.itemView;
            DataBinderMapperImpl mapper = BindingMapperHolder.mapper;
            primaryBinding = (PrimaryFileBinding) BindingLookup.getBinding(view);
        } else {
            primaryBinding = null;
        }
        SecondaryFileBinding secondaryBinding;
        // View type 47 uses the secondary binding, so for the two known types exactly one binding
        // is non-null.
        if ((i == 47 ? i : null) != null) {
            View view = this.itemView;
            DataBinderMapperImpl mapper = BindingMapperHolder.mapper;
            secondaryBinding = (SecondaryFileBinding) BindingLookup.getBinding(view);
        } else {
            secondaryBinding = null;
        }
        // On wide screens the content view's ConstraintLayout constraints are cloned, its width
        // percent is set to 0.713, and the result is applied back to the same layout.
        if (ThemeUtils.isWideScreen(this.itemView.getContext())) {
            View contentView;
            if (i == 46) {
                contentView = primaryBinding != null ? primaryBinding.contentView : null;
            } else {
                contentView = secondaryBinding != null ? secondaryBinding.contentView : null;
            }
            if (contentView != null) {
                parent = contentView.getParent();
            }
            parent.getClass();
            ConstraintLayout constraintLayout = (ConstraintLayout) parent;
            LayoutConstraints constraints = new LayoutConstraints();
            // Cloning first carries over every other constraint of the parent, so applyTo changes
            // only the width percent.
            constraints.cloneFrom(constraintLayout);
            constraints.getConstraint(contentView.getId()).layout.widthPercent = 0.713f;
            constraints.applyTo(constraintLayout);
        }
        AppCompatImageView iconView;
        // Each view comes from the primary binding when it has one, otherwise from the secondary
        // binding; getClass on the secondary binding acts as a null check that throws if neither
        // layout was bound.
        if (primaryBinding == null || (iconView = primaryBinding.iconView) == null) {
            secondaryBinding.getClass();
            iconView = secondaryBinding.iconView;
        }
        this.itemIcon = iconView;
        ProgressWheel wheel;
        if (primaryBinding == null || (wheel = primaryBinding.progressWheel) == null) {
            secondaryBinding.getClass();
            wheel = secondaryBinding.progressWheel;
        }
        this.progressWheel = wheel;
        AppCompatImageView previewView;
        if (primaryBinding == null || (previewView = primaryBinding.previewView) == null) {
            secondaryBinding.getClass();
            previewView = secondaryBinding.previewView;
        }
        this.preview = previewView;
        AppCompatTextView nameView;
        if (primaryBinding == null || (nameView = primaryBinding.nameView) == null) {
            secondaryBinding.getClass();
            nameView = secondaryBinding.nameView;
        }
        this.nameView2 = nameView;
        AppCompatTextView sizeText;
        if (primaryBinding == null || (sizeText = primaryBinding.sizeView) == null) {
            secondaryBinding.getClass();
            sizeText = secondaryBinding.sizeView;
        }
        this.sizeView = sizeText;
        AppCompatTextView expireText;
        if (primaryBinding == null || (expireText = primaryBinding.expireView) == null) {
            secondaryBinding.getClass();
            expireText = secondaryBinding.expireView;
        }
        this.expireView = expireText;
    }

    @Override
    public final void bind(CallLog callLog, boolean z) throws JSONException {
        // The superclass binds the shared call-log parts before the file-specific views are reset.
        super.bind(callLog, z);
        // Releases a load started for the row's previous entry before any new load can be stored
        // in pendingLoad.
        this.releasePendingLoad();
        ROFileUrl rOFileUrl = callLog.realmGet$fileUrl();
        AppCompatImageView appCompatImageView = this.itemIcon;
        // Resets state left by a previous bind: icon not activated, progress wheel gone (8) and
        // stopped if it was spinning.
        appCompatImageView.setActivated(false);
        ProgressWheel progressWheel2 = this.progressWheel;
        progressWheel2.setVisibility(8);
        if (progressWheel2.spinning) {
            progressWheel2.stopSpinning();
        }
        this.nameView2.setText(callLog.getDisplayName());
        // The expiry label is visible (0) only for expired files and gone (8) otherwise.
        int n = rOFileUrl.isExpired() ? 0 : 8;
        this.expireView.setVisibility(n);
        String sizeText = com.zenrimex.cyvabex.format.JTFormatter.formatFileSize(rOFileUrl.getLength());
        this.sizeView.setText(sizeText);
        // Only non-expired files with a null or empty local URI are loaded; expired files and
        // files already stored locally fall through to the extension icon.
        boolean expired = rOFileUrl.isExpired();
        AppCompatImageView previewView = this.preview;
        if (!expired) {
            String localUriString = rOFileUrl.getLocalUriString();
            if (localUriString == null || localUriString.length() == 0) {
                // Hides the preview but keeps its space (4) and shows the item icon while loading.
                previewView.setVisibility(4);
                appCompatImageView.setVisibility(0);
                ProgressHolder progressHolder = new ProgressHolder(0);
                // The load callback gets this holder, a fresh progress holder starting at 0, the
                // file URL and the size text already shown.
                MultiTaskFunction multiTaskFunction = new MultiTaskFunction(this, progressHolder, rOFileUrl, sizeText, 5);
                Callback5 source = MediaUploader.sourceFor(rOFileUrl);
                RequestCallable requestCallable = new RequestCallable(multiTaskFunction, 14);
                RequestOptionsRequestCallable loadRequest = new RequestOptionsRequestCallable(12, source, requestCallable);
                KProperty[] properties = Mappers.properties;
                Looper mainLooper = Looper.getMainLooper();
                // The load may start only on the main thread; its handle and source are kept so
                // releasePendingLoad can release them later. Off the main thread Failures.fail is
                // called and nothing is stored.
                if (mainLooper.getThread() == Thread.currentThread()) {
                    Object handle = loadRequest.invoke();
                    this.pendingLoad = new ValuePair(handle, source);
                    return;
                }
                Failures.fail("This operation only supports the Main thread call!");
                return;
            }
        }
        // The extension is taken after the last dot and lower-cased with Locale.ROOT, so "PDF" and
        // "pdf" hit the same case regardless of device locale; a null path leaves it null.
        Context context = this.itemView.getContext();
        String filePath = rOFileUrl.getFilePath();
        String extension = null;
        if (filePath != null) {
            extension = StringSearchUtils.afterLast(filePath, ".", "").toLowerCase(Locale.ROOT);
        }
        // Generic icon attribute, kept for a null extension or any extension the switch does not
        // list.
        int n3 = R.attr.JTFileOtherIcon44;
        if (extension != null) {
            switch (extension) {
                case "rar":
                case "zip":
                case "tar":
                case "tgz":
                case "gz":
                case "bz2":
                case "7z": {
                    n3 = R.attr.JTFileZipIcon44;
                    break;
                }
                case "doc":
                case "docx": {
                    n3 = R.attr.JTFileDocIcon44;
                    break;
                }
                case "xls":
                case "et":
                case "xlsx":
                case "xlsm":
                case "ett":
                case "xlsb": {
                    n3 = R.attr.JTFileXlsIcon44;
                    break;
                }
                case "ppt":
                case "pps":
                case "pptx":
                case "dps":
                case "pot": {
                    n3 = R.attr.JTFilePptIcon44;
                    break;
                }
                case "pdf": {
                    n3 = R.attr.JTFilePdfIcon44;
                    break;
                }
                case "wav":
                case "mp3":
                case "ogg":
                case "wma":
                case "flc":
                case "ape":
                case "mpc":
                case "flac":
                case "m4a":
                case "aac": {
                    n3 = R.attr.JTFileAudioIcon44;
                    break;
                }
                case "txt": {
                    n3 = R.attr.JTFileTxtIcon44;
                    break;
                }
                case "wmv":
                case "mkv":
                case "mov":
                case "avi":
                case "asf":
                case "mpg":
                case "mp4":
                case "divx":
                case "mpeg": {
                    n3 = R.attr.JTFileVideoIcon44;
                    break;
                }
                case "bmp":
                case "jpg":
                case "jpeg":
                case "png":
                case "gif":
                case "tif":
                case "tiff":
                case "heic": {
                    n3 = R.attr.JTFileImageIcon44;
                    break;
                }
                default:
                    break;
            }
        }
        // The chosen value is a theme attribute, resolved to a drawable resource for this context;
        // the preview then shows it and the item icon is gone.
        previewView.setImageResource(ThemeUtils.resolveResourceId(context, n3));
        previewView.setVisibility(0);
        appCompatImageView.setVisibility(8);
    }

    /**
     * Releases the stored load at most once: the field is cleared first, and release runs only
     * when a handle exists and the source is a Callback5.
     */
    public final void releasePendingLoad() {
        ValuePair pending = this.pendingLoad;
        if (pending != null) {
            this.pendingLoad = null;
            MediaLoader loader = MediaUploader.loader;
            Object handle = pending.first;
            Object source = pending.second;
            if (handle != null && source instanceof Callback5) {
                CallbackInvoker.release((Callback5) source, handle);
            }
        }
    }
}
