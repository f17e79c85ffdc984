/*
 * Shows the speech-to-text model catalog as rows, with an "All" summary row heading the language
 * list, each row carrying a status, a progress bar and a download, cancel or delete action. When
 * the view is ready one coroutine loads the catalog and then the installed IDs, while a second one
 * rebinds every row on each download-progress emission. Rows are kept in modelRows by model key,
 * so an emission that arrives before loadModels has built them simply skips them. onResume reloads
 * the installed IDs once the catalog has loaded.
 */
package com.zenrimex.cyvabex.ui.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.cyvabex.kids.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseNavFragment
import unnamed.ClickActionListener
import unnamed.FragmentViewBindingDelegate
import unnamed.LanguageSettingsBinding
import unnamed.LocaleNames
import unnamed.Logger
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets
import unnamed.ModelListAction
import unnamed.ModelRowClickListener
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import unnamed.SpeechModelRepository
import unnamed.SpeechToTextModelEntry
import unnamed.ThemeUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.ToastUtils

class JTSpeechToTextModelManagementNavFragment :
    BaseNavFragment(R.layout.fragment_nav_speech_to_text_model_management) {

    val binding: LanguageSettingsBinding by FragmentViewBindingDelegate()
    val viewModel: SpeechModelRepository by lazy { SpeechModelRepository.instance }
    var models: List<SpeechToTextModelEntry> = emptyList()
    var allModels: List<SpeechToTextModelEntry> = emptyList()
    var installedIds: Set<String> = emptySet()
    var downloadingIds: Set<String> = emptySet()
    val cancelCounts = mutableMapOf<String, Int>()
    val modelRows = mutableMapOf<String, View>()
    var summaryRow: View? = null

    override fun getClassName(): String = "JTSpeechToTextModelManagementNavFragment"
    override fun getTrackFrom(): String = ""
    override fun realmRequest(): Boolean = false
    override fun getToolbar(): Toolbar = binding.toolbar

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        view.applyWindowInsets()
        MMKVUtils.setBoolean("speech_to_text_model_page_shown", true)
        // The catalog and the installed IDs load in sequence in one coroutine, so the rows exist
        // when installed state is first bound.
        viewLifecycleOwner.lifecycleScope.launch {
            loadModels()
            loadInstalledModels()
        }
        // Rows follow the downloads' progress while the page shows.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.downloadProgress.collect { refreshModelList(it) }
        }
    }

    /**
     * The host's models, a row each: the language packs in the language list, the base models in
     * the base list.
     */
    suspend fun loadModels() {
        // A failed catalog call is logged and treated as empty, which leaves both lists with no
        // model rows and no summary row.
        allModels = try {
            withContext(Dispatchers.IO) { viewModel.catalog() }
        } catch (error: Exception) {
            Logger.log("JTSpeechToTextModelManager", "model list failed:${error.message}")
            emptyList()
        }
        models = allModels
        // The summary row heads the language list and covers every model, so it comes only with models.
        if (models.isNotEmpty()) {
            summaryRow = layoutInflater.inflate(R.layout.item_speech_to_text_model, binding.languageList, false).also {
                it.findViewById<AppCompatTextView>(R.id.modelName).setText(R.string.All)
                binding.languageList.addView(it)
            }
        }
        for (model in models) {
            // Models without a baseKind are language packs; any other model goes in the base list.
            val list = if (model.baseKind == null) binding.languageList else binding.baseList
            val row = layoutInflater.inflate(R.layout.item_speech_to_text_model, list, false)
            row.findViewById<AppCompatTextView>(R.id.modelName).text = LocaleNames.getLanguageName(model)
            list.addView(row)
            // Rows are keyed by model key; a repeated key keeps only the last row here, so the
            // earlier row is never rebound.
            modelRows[model.getModelKey()] = row
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped while models is empty, such as before the catalog has loaded or after it failed;
        // the first load comes from onViewReady.
        if (models.isNotEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                loadInstalledModels()
            }
        }
    }

    suspend fun loadInstalledModels() {
        installedIds = withContext(Dispatchers.IO) { viewModel.installedModelIds() }
        // Rebinds only while the fragment still has a view, using the latest progress snapshot
        // instead of waiting for the next emission.
        if (view != null) {
            refreshModelList(viewModel.downloadProgress.value)
        }
    }

    /**
     * Progress takes precedence over installed state: a model at 40% that is also installed shows
     * the cancel icon and a downloading status. Models with no row are skipped.
     */
    fun refreshModelList(downloadProgress: Map<String, Int>) {
        for (model in models) {
            val row = modelRows[model.getModelKey()] ?: continue
            val progress = downloadProgress[model.getModelKey()]
            val isInstalled = installedIds.contains(model.getModelKey())
            bindModelRow(
                row = row,
                progress = progress,
                installed = isInstalled,
                iconRes = when {
                    progress != null -> getAttrResId(R.attr.icCloseDayNight)
                    isInstalled -> getAttrResId(R.attr.JTDeleteGreyIcon24)
                    else -> getAttrResId(R.attr.JTSettingsDownloadIcon24)
                },
                descriptionRes = when {
                    progress != null -> R.string.Cancel
                    isInstalled -> R.string.Delete
                    else -> R.string.speech_to_text_download
                },
                onClick = ModelRowClickListener(progress, this, model, isInstalled),
            )
        }
        refreshSummary(downloadProgress)
    }

    private fun refreshSummary(downloadProgress: Map<String, Int>) {
        val summary = summaryRow ?: return
        // Each model is weighted by its zip size: with models of 100 and 300 bytes, the first
        // installed and the second at 50%, downloaded is 100 + 150 = 250 of 400, and integer
        // division gives 62.
        val modelsToUpdate = allModels.filter { !installedIds.contains(it.getModelKey()) }
        val modelsDownloading = allModels.filter { downloadProgress.containsKey(it.getModelKey()) }
        // A zero or negative total becomes 1, so the percentage never divides by zero.
        val totalSize = allModels.sumOf { it.zipSizeBytes }.takeIf { it > 0 } ?: 1L
        val downloadedSize = allModels.sumOf { model ->
            val pct = when {
                installedIds.contains(model.getModelKey()) -> 100
                else -> downloadProgress[model.getModelKey()] ?: 0
            }
            // Multiplying before dividing keeps integer precision; an installed model counts as
            // 100% even if it also has progress.
            model.zipSizeBytes * pct / 100L
        }
        // The combined percentage shows only while at least one model downloads; otherwise the
        // status falls back to installed or not installed.
        val overallProgress = if (modelsDownloading.isNotEmpty()) {
            (downloadedSize * 100 / totalSize).toInt()
        } else {
            null
        }
        bindModelRow(
            row = summary,
            progress = overallProgress,
            installed = modelsToUpdate.isEmpty(),
            iconRes = when {
                modelsDownloading.isNotEmpty() -> getAttrResId(R.attr.icCloseDayNight)
                else -> getAttrResId(R.attr.JTSettingsDownloadIcon24)
            },
            descriptionRes = when {
                modelsDownloading.isNotEmpty() -> R.string.Cancel
                else -> R.string.speech_to_text_download
            },
            onClick = when {
                // With everything installed the summary has no action, so bindModelRow hides its
                // icon and clears both listeners; the summary never offers delete.
                modelsToUpdate.isEmpty() -> null
                modelsDownloading.isNotEmpty() -> ModelListAction(this, modelsDownloading, 0)
                else -> ModelListAction(this, modelsToUpdate, 1)
            },
        )
    }

    /**
     * Both the whole row and the action icon call onClick, each through its own
     * ClickActionListener. A non-null progress wins over installed for the status text and shows
     * the bar, and a null onClick hides the icon. The icon takes the theme color in day mode and
     * no tint at night.
     */
    fun bindModelRow(
        row: View,
        progress: Int?,
        installed: Boolean,
        iconRes: Int,
        descriptionRes: Int,
        onClick: (() -> Unit)?,
    ) {
        row.setOnClickListener(
            if (onClick == null) {
                null
            } else {
                ClickActionListener(1, onClick)
            },
        )
        row.findViewById<AppCompatTextView>(R.id.modelStatus).text = when {
            progress != null -> getString(R.string.speech_to_text_downloading, progress)
            installed -> getString(R.string.speech_to_text_installed)
            else -> getString(R.string.speech_to_text_not_installed)
        }
        row.findViewById<ProgressBar>(R.id.modelProgress).apply {
            isVisible = progress != null
            this.progress = progress ?: 0
        }
        row.findViewById<AppCompatImageView>(R.id.modelAction).apply {
            isVisible = onClick != null
            if (onClick != null) {
                setImageResource(iconRes)
                imageTintList = if (ThemeUtils.isNightMode(requireContext())) {
                    null
                } else {
                    ColorStateList.valueOf(
                        this@JTSpeechToTextModelManagementNavFragment.getAttrColor(R.attr.themeColor)
                    )
                }
                contentDescription = getString(descriptionRes)
                setOnClickListener(ClickActionListener(2, onClick))
            } else {
                setOnClickListener(null)
            }
        }
    }

    /**
     * Asks the repository to cancel each model, counts the successful cancellations per model key
     * in cancelCounts, and shows one toast only if at least one succeeded.
     */
    fun cancelDownloads(modelsToCancel: List<SpeechToTextModelEntry>) {
        var anyCancelled = false
        modelsToCancel.forEach { model ->
            if (viewModel.cancelDownload(model)) {
                cancelCounts[model.getModelKey()] = (cancelCounts[model.getModelKey()] ?: 0) + 1
                anyCancelled = true
            }
        }
        if (anyCancelled) ToastUtils.show(R.string.speech_to_text_download_canceled)
    }
}
