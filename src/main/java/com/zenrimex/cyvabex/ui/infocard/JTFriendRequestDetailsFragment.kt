/*
 * Shows one incoming friend request: its stored request messages as bubbles in a list, an optional
 * header with the latest message, and a footer row with the sender's avatar and name. The request
 * is read from the fragment arguments, and the sender and the request infos are loaded lazily from
 * Realm. Both are observed, so the list and footer follow database changes while the view exists.
 * Accepting goes through RelationRepository behind a progress dialog, and the overflow menu offers
 * blocking (confirmation dialog with retry) or opening the user's info screen. When the sender
 * becomes a friend or family member, the parent JTRelationDetailsSupportFragment is asked to
 * switch to its detail view.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import io.realm.OrderedRealmCollectionChangeListener
import com.zenrimex.cyvabex.realm.RealmHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.db.ROFriendRequest
import com.zenrimex.cyvabex.db.ROFriendRequestInfo
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.utils.business.family.JTFamilyUtils
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.im.ImNameUtils
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.rx.RxTransformers
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import com.trello.rxlifecycle3.android.FragmentEvent
import id.RelationRepository
import io.realm.ObjectChangeSet
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
import kc.FriendRequestStore
import kc.RequestInfoTextFormatter
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import unnamed.FragmentViewBindingDelegate
import com.cyvabex.R
import com.cyvabex.databinding.FragmentFriendRequestDetailsBinding
import com.cyvabex.databinding.ItemFriendRequestHeaderBinding
import com.cyvabex.databinding.LayoutFriendRequestUserBinding
import wo.applyDefaultStyle
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.db.FriendRequestHelpers
import com.zenrimex.cyvabex.utils.dp2px
import unnamed.TalkiePodsUtil
import androidx.appcompat.content.res.AppCompatResources
import yg.showGone

/**
 * Must be hosted as a child of JTRelationDetailsSupportFragment, because onClick, onChange and
 * acceptFriendRequest cast parentFragment to that type and would throw a ClassCastException under
 * any other parent.
 */
class JTFriendRequestDetailsFragment : BaseFragmentKt(R.layout.fragment_friend_request_details),
    View.OnClickListener, RealmObjectChangeListener<ServerFriend>, PopupMenu.OnMenuItemClickListener {

    companion object

    /**
     * Read from the "key_friend_request" argument on first access; the !! makes a missing or wrong
     * argument fail right there instead of later.
     */
    private val request: ROFriendRequest by lazy {
        BundleCompat.getParcelable(
            requireArguments(),
            "key_friend_request",
            ROFriendRequest::class.java
        )!!.apply {
            LogUtils.d("JTFriendRequestDetailsFragment", toString())
        }
    }
    /**
     * First touched from onCreate, so the refresh is started once per fragment instance, not once
     * per view.
     */
    private val friend: ServerFriend by lazy {
        // The sender is looked up from the request's server friend, and a null result is fatal
        // through the !!. The user property query only runs for its side effect, and its errors
        // are swallowed as an empty stream.
        ServerFriendManager.getFriend(RealmHelper.getInstance(), Person.create(request.getServerFriend()), true)!!.apply {
            MtcUserManager.queryMtcUserProp(uid).onErrorResumeNext(Observable.empty()).subscribe()
        }
    }
    /**
     * These live results are handed directly to the adapter as its data list, so new infos for
     * this request uid appear without a manual reload.
     */
    private val requestInfos: RealmResults<ROFriendRequestInfo> by lazy {
        FriendRequestStore.queryFriendRequestInfos(RealmHelper.getInstance(), request.uid, isNoticeOn = true)
    }
    /**
     * The footer is inflated without a parent and kept for the whole fragment instance, so one
     * footer serves every view that gets created. Its click streams are therefore bound to DESTROY
     * rather than DESTROY_VIEW, and they are subscribed only once.
     */
    private val footerView: View by lazy {
        DataBindingUtil.inflate<LayoutFriendRequestUserBinding>(
            layoutInflater,
            R.layout.layout_friend_request_user,
            null,
            false
        ).apply {
            avatar.bindFriend(friend)
            tvDisplayName.text = friend.getDisplayName()
            // Tapping either the name or the arrow opens the relation details for the same sender.
            RxView.clicks(tvDisplayName)
                .doOnNext {
                    val person = Person.create(friend)
                    JTRelationDetailsSupportFragment.start(this@JTFriendRequestDetailsFragment, person)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe()
            RxView.clicks(ivArrow)
                .doOnNext {
                    val person = Person.create(friend)
                    JTRelationDetailsSupportFragment.start(this@JTFriendRequestDetailsFragment, person)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe()
        }.root
    }

    private val binding: FragmentFriendRequestDetailsBinding by FragmentViewBindingDelegate()
    /**
     * Assigned again in every setupViews call, so each new view gets a fresh adapter over the same
     * requestInfos.
     */
    private lateinit var adapter: FriendRequestInfoAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // The navigation icon routes to onClick, which hands the back action to the parent
        // fragment.
        binding.toolbar.setNavigationOnClickListener(this)
        // Menu item id 1 is also the id that showMoreMenu uses to find the popup's anchor view in
        // the toolbar. The listener ignores which item was tapped, so any toolbar menu click opens
        // the popup.
        val moreItem = binding.toolbar.menu
            .add(0, 1, 0, "")
            .setIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_more))
            .also { it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        binding.toolbar.setOnMenuItemClickListener {
            showMoreMenu(moreItem)
        }

        // Bound to DESTROY_VIEW because a new subscription is made each time the view is
        // recreated.
        RxView.clicks(binding.tvAccept)
            .doOnNext { acceptFriendRequest() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        binding.tvAccept.showGone()
        // For a request that is already accepted, the button shows the accepted label and is
        // disabled, so the accept call cannot be sent twice.
        if (request.isAccepted()) {
            binding.tvAccept.setVectorDrawableStart(43981)
            binding.tvAccept.setText(R.string.accepted)
            binding.tvAccept.isEnabled = false
        }

        binding.recyclerView.applyDefaultStyle()
        adapter = FriendRequestInfoAdapter()
        val nickname = ImNameUtils.getRequestMessage(
            requireContext(),
            request.getLastInfo().getAddFrom(),
            request.getLastInfo().getMessage()
        )!!
        // A header is added only for a non-empty message, so headerLayoutCount is 0 or 1 when it
        // is passed to the list's change listener.
        if (nickname.isNotEmpty()) {
            val header = DataBindingUtil.inflate<ItemFriendRequestHeaderBinding>(
                layoutInflater,
                R.layout.item_friend_request_header,
                null,
                false
            )
            header.tvMessage.text = nickname
            adapter.addHeaderView(header.root)
        }
        // The footer view outlives the fragment view, so it is detached from any previous list.
        (footerView.parent as? ViewGroup)?.removeView(footerView)
        adapter.run {
            addFooterView(footerView)
            // Keeps the header and footer visible even while requestInfos is empty.
            setHeaderFooterEmpty(true, true)
            bindToRecyclerView(binding.recyclerView)
        }
        // The header count is read after the header was added, so the listener receives the final
        // value, either 0 or 1.
        requestInfos.addChangeListener(RealmAdapterListener(adapter, adapter.headerLayoutCount) as OrderedRealmCollectionChangeListener<RealmResults<ROFriendRequestInfo>>)
        // Sender changes arrive in onChange while this view exists.
        friend.addChangeListener(this)
    }

    private fun showMoreMenu(menuItem: MenuItem): Boolean {
        // A new popup is built on every tap, anchored to the toolbar's view for the more item; its
        // clicks go to onMenuItemClick.
        PopupMenu(requireContext(), binding.toolbar.findViewById(menuItem.itemId)).apply {
            menu
                .add(Menu.NONE, R.id.menu_block, Menu.NONE, R.string.block)
                .setIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_block))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu
                .add(Menu.NONE, R.id.menu_info, Menu.NONE, R.string.info)
                .setIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_info))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setForceShowIcon(true)
            setOnMenuItemClickListener(this@JTFriendRequestDetailsFragment)
        }.show()
        // Returning true consumes the toolbar click.
        return true
    }

    private fun openFriendInfo() {
        InfoActivity.launchUser(requireContext(), Person.create(friend))
    }

    /**
     * The friend is copied out of Realm so the Person passed into the background chain is a
     * detached object and not the live managed one.
     */
    private fun acceptFriendRequest() {
        val friend = RealmHelper.getInstance().copyFromRealm(friend) as ServerFriend
        val person = Person.create(friend)
        val fragment = parentFragment as JTRelationDetailsSupportFragment
        // Order of steps: the progress dialog is shown on subscribe, then the request is accepted.
        // Errors become false, so the hide step still runs and the dialog is dismissed on failure
        // too. The later onErrorResumeNext only catches errors thrown by hide itself.
        Observable.just(friend)
            .compose(RxTransformers.applySchedulers())
            .flatMap {
                RelationRepository.acceptFriendRequest(this, request, getTrackFrom())
            }
            .doOnNext {
                // A successful accept whose latest info came from "Join Family" also adds the
                // sender as a family member, as a separate fire-and-forget subscription.
                if (it && request.getLastInfo().getAddFrom() == "Join Family") {
                    JTFamilyUtils.addFamilyMemberObservable(fragment, person!!).subscribe()
                }
            }
            .onErrorReturnItem(false)
            .doOnNext {
                ProgressDialogFragment.hide(this)
            }
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe {
                ProgressDialogFragment.show(this)
            }
            .subscribe()
    }

    private fun blockFriend() {
        val displayName = friend.getDisplayName()

        Observable.just(false)
            .flatMap {
                // The positive button runs the block call inside the dialog itself. Cancel ends
                // the dialog without running the block call.
                RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.block_user_title, displayName))
                    .setMessage(getString(R.string.block_user_message, displayName))
                    .setPositiveButtonText(getString(R.string.block))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                        override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                            return Observable.just(true)
                                .compose(RxTransformers.applySchedulers())
                                .doOnNext {
                                    // The dialog cannot be dismissed while the block request is in
                                    // flight.
                                    fragment.setCancelable(false)
                                }
                                .flatMap {
                                    ServerFriendManager.addAsBlock(Person.create(friend).putExtraInfo(null))
                                }
                                .map { isBlockOk ->
                                    if (!(isBlockOk as Boolean)) {
                                        // A false result becomes an error, which sends the chain
                                        // into retryWhen.
                                        throw Exceptions.propagate(JTException())
                                    }
                                    true
                                }
                                .doOnSubscribe {
                                    fragment.startLoading()
                                }
                        }
                    })
                    .build()
                    .request()
            }
            .retryWhen { throwableObservable ->
                throwableObservable.flatMap {
                    // Choosing Retry resubscribes the whole chain, so the block confirmation
                    // dialog is shown again. Choosing Cancel throws, and onErrorResumeNext ends
                    // the chain quietly.
                    RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(R.string.operation_failed))
                        .setPositiveButtonText(getString(R.string.retry))
                        .setNegativeButtonText(getString(R.string.cancel))
                        .build()
                        .request()
                        .map { isRetry ->
                            if (!isRetry) {
                                throw Exceptions.propagate(JTException())
                            }
                            true
                        }
                }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    override fun onChange(serverFriend: ServerFriend, changeSet: ObjectChangeSet?) {
        // Update ui
        if (changeSet == null) return
        // If the relation changed and the sender is now a friend or family member, the parent
        // replaces this screen and tags the person with "Friend Request". The footer is not
        // updated because this view is being replaced.
        if (changeSet.isFieldChanged("relationType") && (serverFriend.isFriend() || serverFriend.isFamily())) {
            (parentFragment as JTRelationDetailsSupportFragment).showDetailFragment(
                Person.create(serverFriend).putUserInfoAddFrom("Friend Request")
            )
            return
        }
        // The footer binding is fetched at most once and shared by the avatar and name checks
        // below.
        var binding: LayoutFriendRequestUserBinding? = null
        if (changeSet.isFieldChanged("avatarUrl")) {
            binding = DataBindingUtil.getBinding(footerView)
            binding!!.avatar.bindFriend(serverFriend)
        }
        if (changeSet.isFieldChanged("nickName")) {
            if (binding == null) binding = DataBindingUtil.getBinding(footerView)
            binding!!.tvDisplayName.text = serverFriend.getDisplayName()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_block -> {
                blockFriend()
                true
            }
            R.id.menu_info -> {
                openFriendInfo()
                true
            }
            else -> false
        }
    }

    override fun onClick(v: View) {
        (parentFragment as JTRelationDetailsSupportFragment).onBackPressedSupport()
    }

    override fun realmRequest(): Boolean = false


    override fun getTrackFrom() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sender's uid stays registered here from onCreate until onDestroy, for the whole
        // fragment instance.
        FriendRequestHelpers.foregroundUid = friend.uid
        FriendRequestHelpers.markAsRead(friend.uid)
    }

    override fun onDestroy() {
        FriendRequestHelpers.foregroundUid = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // These listeners were added in setupViews, so they must go with the view; otherwise every
        // recreated view would add a duplicate listener. removeAllChangeListeners also drops any
        // other listeners on these objects.
        friend.removeAllChangeListeners()
        requestInfos.removeAllChangeListeners()
        // Detaching the adapter makes the RecyclerView release it before the binding is cleared.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Header and footer are fixed view types of BaseQuickAdapter; only the item layout rows come
     * from requestInfos.
     */
    inner class FriendRequestInfoAdapter : BaseQuickAdapter<ROFriendRequestInfo, BaseViewHolder>(
        R.layout.item_friend_request_info,
        requestInfos
    ) {
        private fun bindItem(helper: BaseViewHolder, item: ROFriendRequestInfo) {
            helper.setText(R.id.text, RequestInfoTextFormatter.format(item, mContext))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).run {
                // Only data rows get the bubble background; header and footer holders keep their
                // own look. Each holder gets its own drawable.
                if (isFixedViewType(viewType).not()) {
                    val text = getView<View>(R.id.text)
                    text.background = MaterialShapeDrawable().apply {
                        fillColor = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.request_bubble_background))
                        // All corners are 20dp except bottom-left, which is 4dp, so the shape has
                        // one tight corner.
                        shapeAppearanceModel = ShapeAppearanceModel.builder()
                            .setTopLeftCornerSize(mContext.dp2px(20F).toFloat())     // dp 20
                            .setTopRightCornerSize(mContext.dp2px(20F).toFloat())    // dp 20
                            .setBottomLeftCornerSize(mContext.dp2px(4F).toFloat())   // dp 4
                            .setBottomRightCornerSize(mContext.dp2px(20F).toFloat()) // dp 20
                            .build()
                    }
                }
                this
            }
        }

        /**
         * Text is produced by RequestInfoTextFormatter from the info and the adapter context.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: ROFriendRequestInfo
        ) {
            bindItem(
                helper,
                item
            )
        }
    }
}
