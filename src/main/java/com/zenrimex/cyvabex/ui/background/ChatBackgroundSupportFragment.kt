/*
 * Lets the user set one person's chat background from a wallpaper picker, the gallery or the
 * camera. Each button's click stream is throttled and disposed when the view is destroyed. Gallery
 * and camera first ask for a permission, then start an activity whose result returns to
 * onActivityResult. There the request code decides the source label and how the result becomes a
 * URI string, which is saved for the person's uid before popping back to ChatSupportFragment.
 * Tracking events are sent when the page opens and for each action and result.
 */
package com.zenrimex.cyvabex.ui.background

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.MessageChatHelpers
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.newIMBackgroundAction
import com.zenrimex.cyvabex.events.newIMBackgroundPage
import com.zenrimex.cyvabex.events.newIMBackgroundResult
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.media.ROMediaFile as MediaFile
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity
import com.zenrimex.cyvabex.ui.wallpaper.ChooseWallpaperSupportFragment
import com.zenrimex.cyvabex.utils.JTPermissions
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatBackgroundBinding
import java.io.File
import unnamed.MessageChat
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChatBackgroundSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_background) {
    /**
     * Request codes for the started activities. onActivityResult switches on them to tell a camera
     * result from a gallery result.
     */
    companion object {
        const val TAKE_PHOTO = 2
        const val CHOOSE_PHOTO = 1
    }

    val binding: FragmentSupportChatBackgroundBinding by FragmentViewDataBindingProperty()
    /**
     * Lazy, so it is read on first use. It throws when the arguments hold no Person under
     * "arg_person".
     */
    val person: Person by lazy { BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first read of person, so the argument must already be present in onCreate.
        newIMBackgroundPage(ImTracker.person2value(person))
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Binding to DESTROY_VIEW disposes each click subscription together with the view that the
        // binding refers to.
        JTRxView.throttleClicks(binding.tvChooseWallpaper)
                .doOnNext {
                    newIMBackgroundAction(ImTracker.person2value(person), "wallpaper")
                    // With no chat stored for this uid, first(null) yields null, so the picker
                    // receives a null current background.
                    val chat = MessageChatHelpers.query(realm, person.uid).first(null) as MessageChat?
                    start(ChooseWallpaperSupportFragment().apply {
                        arguments = bundleOf(
                                "arg_person" to person,
                                "extra_current_resource_large_name" to chat?.background)
                    })
                }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.tvChoosePhoto)
                .doOnNext { launchGallery() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.tvTakePhoto)
                .doOnNext { launchCamera() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    fun launchGallery() {
        // The filter stops denied requests, so a denial launches nothing and sends no tracking
        // event.
        JTPermissions.requestForReadStorage(this)
                .filter { it.granted }
                .doOnNext {
                    newIMBackgroundAction(ImTracker.person2value(person), "photo")
                    // CHOOSE_PHOTO is passed as the request code so the pick comes back to
                    // onActivityResult.
                    MediaPickActivity.launch(this, CHOOSE_PHOTO, 1, false, false, true, false, null, 1, true)
                }.subscribe()
    }

    fun launchCamera() {
        JTPermissions.requestForTakePhoto(this)
                .filter { it.granted }
                .doOnNext {
                    newIMBackgroundAction(ImTracker.person2value(person), "camera")
                    JTCameraActivity.launch(this, 1, true, false, TAKE_PHOTO)
                }
                .subscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code other than the two constants is labelled "none".
        val from = when (requestCode) {
            TAKE_PHOTO -> {
                "camera"
            }
            CHOOSE_PHOTO -> {
                "photo"
            }
            else -> {
                "none"
            }
        }
        // 101 is accepted as a success code alongside RESULT_OK
        if (resultCode == Activity.RESULT_OK || resultCode == 101) {
            val file = when (requestCode) {
                CHOOSE_PHOTO -> {
                    // Uses the picked media's URI string. A missing or blank value becomes an
                    // empty string, and a null intent throws.
                    data!!.getParcelableExtra<MediaFile>("out_media")?.uri?.toString()?.takeIf { it.isNotBlank() }.orEmpty()
                }
                TAKE_PHOTO -> {
                    data!!.getStringExtra("taken_path")?.takeIf { it.isNotBlank() }?.let { Uri.fromFile(File(it)).toString() }.orEmpty()
                }
                else -> {
                    ""
                }
            }
            // The source label fills both the second and third arguments.
            newIMBackgroundResult(ImTracker.person2value(person), from, from, "ok")
            // The string is saved even when it is empty.
            MessageChatHelpers.addOrUpdateBackground(requireContext(), person.uid, file)
            popTo(ChatSupportFragment::class.java, false)
        } else {
            // Any other result code, including RESULT_CANCELED, is reported as "cancel" and leaves
            // the stored background unchanged.
            newIMBackgroundResult(ImTracker.person2value(person), from, from, "cancel")
        }
    }

    override fun getClassName(): String = "ChatBackgroundSupportFragment"
    override fun getTrackFrom(): String = "backgroundCategory"
    override fun getSupportToolbar(): Toolbar = binding.toolbar
    override fun getSupportHideSoftInput(): Boolean = false

    /**
     * The wallpaper click handler queries through the realm property.
     */
    override fun realmRequest(): Boolean = true
}
