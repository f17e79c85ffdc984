/*
 * Gathers many unrelated single-method callbacks into one class. Its integer kind changes
 * behaviour only in get() and toString(); every other method acts the same for every instance. The
 * methods fall into groups: media-codec lookups that forward to MediaCodecList, node walks that
 * either cancel pointer input or ask nodes to intercept out-of-bounds events, a window-bounds
 * calculation, a toast-view builder, and constant or no-op stubs for caches, adjusters and
 * invalidation. Both node walks follow delegate chains and push extra matching branches onto a
 * NodeVector, so they need no recursion. The only state is kind and the companion's mutable
 * current reference.
 */
package unnamed

import io.reactivex.Observable
import com.zenrimex.cyvabex.exception.JTException
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * kind is fixed at construction. The companion's ten prebuilt instances use kinds 1 to 10, and
 * get() gives kind 13 its own branch.
 */
class AppSingleton(
    @JvmField val kind: Int,
) : MapSupplier,
    CodecListSource,
    ByteArrayCaster,
    NodeVisitor,
    WindowBoundsCalculator,
    ToastViewFactory,
    Cancellable,
    InstanceProvider,
    FileCache,
    EqualityPolicy,
    HitTestSource,
    ComponentFactory,
    ValueAdjuster,
    Invalidatable,
    NodeTypeSource {
    companion object {
        /**
         * Mutable shared slot that starts as null; this class never assigns it.
         */
        @JvmField
        var current: AppSingleton? = null

        /**
         * The prebuilt instances differ only in kind. TYPE_FIVE's toString reports
         * ReferentialEqualityPolicy, which matches the identity check in equivalent.
         */
        @JvmField
        val TYPE_ONE: AppSingleton = AppSingleton(1)

        @JvmField
        val TYPE_TWO: AppSingleton = AppSingleton(2)

        @JvmField
        val TYPE_THREE: AppSingleton = AppSingleton(3)

        @JvmField
        val TYPE_FOUR: AppSingleton = AppSingleton(4)

        @JvmField
        val TYPE_FIVE: AppSingleton = AppSingleton(5)

        @JvmField
        val TYPE_SIX: AppSingleton = AppSingleton(6)

        @JvmField
        val TYPE_SEVEN: AppSingleton = AppSingleton(7)

        @JvmField
        val TYPE_EIGHT: AppSingleton = AppSingleton(8)

        @JvmField
        val TYPE_NINE: AppSingleton = AppSingleton(9)

        @JvmField
        val TYPE_TEN: AppSingleton = AppSingleton(10)
    }

    /**
     * LinkedHashMap keeps insertion order, so iteration follows the order in which keys were put.
     */
    override fun createMap(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    /**
     * Unchecked cast: null passes through, and any value that is not a ByteArray throws
     * ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        return input as ByteArray?
    }

    /**
     * Iterative walk that calls onCancelPointerInput on every PointerInputNode it reaches through
     * delegate chains carrying kind bit 0x10. Example: a delegating node whose chain has matches
     * A, then a non-match B, then match C. A becomes the next node; C raises count to 2, so A and
     * C both go onto the stack and popOrNull later returns them. The only exit returns false.
     */
    override fun visit(start: ModifierNode?): Boolean {
        var node = start
        var stack: NodeVector? = null
        while (true) {
            // count is reset for each node, because it counts matching delegates of the current
            // node only.
            var count = 0
            if (node == null) {
                return false
            }
            if (node is PointerInputNode) {
                node.onCancelPointerInput()
            } else if ((node.kindSet and 0x10) != 0 && node is DelegatingNode) {
                var child = node.delegate
                while (child != null) {
                    if ((child.kindSet and 0x10) != 0) {
                        // A first match replaces node directly and avoids allocating the stack.
                        // From the second match on, the pending first match is moved onto the
                        // stack, followed by each later match.
                        if (++count == 1) {
                            node = child
                        } else {
                            if (stack == null) {
                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                            }
                            if (node != null) {
                                stack.add(node)
                                node = null
                            }
                            stack.add(child)
                        }
                    }
                    child = child.child
                }
                // With exactly one match, the walk continues on it without popping.
                if (count == 1) {
                    continue
                }
            }
            // A leaf or a node whose matches were all pushed takes the next pending node. A null
            // result (empty or never-created stack) ends the walk.
            node = NodeStacks.popOrNull(stack)
        }
    }

    /**
     * 16 is the same value as the 0x10 kind bit that both node walks test.
     */
    override fun nodeType(): Int {
        return 16
    }

    override fun cancel() {}

    /**
     * Starts from the display's rect size and, outside multi-window mode, adds back the navigation
     * bar when that accounts for the gap to the real screen size. Example: rect bottom 2280, bar
     * 120, real height 2400 gives 2400, so bottom is extended.
     */
    override fun computeWindowBounds(activity: Activity): Rect {
        val rect = Rect()
        val defaultDisplay: Display = activity.windowManager.defaultDisplay
        defaultDisplay.getRectSize(rect)
        // In multi-window mode the rect from getRectSize is returned unchanged.
        if (!activity.isInMultiWindowMode) {
            val point = Point()
            defaultDisplay.getRealSize(point)
            val resources: Resources = activity.resources
            // The bar height is looked up by resource name from the android package; a missing
            // resource yields identifier 0, and the height is then 0.
            val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (identifier > 0) {
                resources.getDimensionPixelSize(identifier)
            } else {
                0
            }
            val bottom = rect.bottom + navigationBarHeight
            if (bottom == point.y) {
                rect.bottom = bottom
                return rect
            }
            // If the bottom does not match, the same height is tried on the right edge, for a bar
            // shown at the side.
            val right = rect.right + navigationBarHeight
            if (right == point.x) {
                rect.right = right
            }
        }
        return rect
    }

    override fun isFeatureSupported(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?,
    ): Boolean {
        // Reports support only for the exact pair secure-playback and video/avc; null or any other
        // feature or type gives false.
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    override fun create(config: ComponentConfig, options: ComponentOptions?): Component {
        return ComponentHolder(config, options)
    }

    override fun invalidate() {}

    /**
     * Kind 13 returns a new cached thread pool. Every other kind builds a SchedulerConfig from one
     * ConfigValue per priority.
     */
    override fun get(): Any? {
        when (kind) {
            13 -> {
                val service: ExecutorService = Executors.newCachedThreadPool()
                ProvisionChecks.checkNotNull(service)
                return service
            }
            else -> {
                val clock = TimeSource(27)
                val configs = HashMap<Priority, ConfigValue>()
                val defaultPriority = Priority.DEFAULT
                val noFlags = Collections.emptySet<SchedulerFlag>()
                var config: SchedulerConfig? = null
                // DEFAULT and HIGHEST get an empty flag set; VERY_LOW gets an unmodifiable set
                // holding only DEVICE_IDLE.
                if (noFlags != null) {
                    configs[defaultPriority] = ConfigValue(30000L, 86400000L, noFlags)
                    val highest = Priority.HIGHEST
                    if (noFlags != null) {
                        configs[highest] = ConfigValue(1000L, 86400000L, noFlags)
                        val veryLow = Priority.VERY_LOW
                        if (noFlags != null) {
                            val flags = arrayOf(SchedulerFlag.DEVICE_IDLE)
                            val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(*flags)))
                            if (idleFlags != null) {
                                configs[veryLow] = ConfigValue(86400000L, 86400000L, idleFlags)
                                // The config is built only if the map has an entry for every
                                // Priority value. Otherwise StateChecks.fail is called and config
                                // stays null.
                                if (configs.keys.size >= Priority.values().size) {
                                    HashMap<Any, Any>()
                                    config = SchedulerConfig(clock, configs)
                                } else {
                                    StateChecks.fail("Not all priorities have been configured")
                                }
                            } else {
                                NullChecks.fail("Null flags")
                            }
                        } else {
                            NullChecks.fail("Null flags")
                        }
                    } else {
                        NullChecks.fail("Null flags")
                    }
                } else {
                    NullChecks.fail("Null flags")
                }
                return config
            }
        }
    }

    override fun getFile(key: CacheKey?): File? {
        return null
    }

    override fun isFeatureRequired(mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    /**
     * Builds a TextView with android.R.id.message as its id. Gravity 17 is Gravity.CENTER.
     * applyDimension unit 2 is sp and unit 1 is dp, giving 14sp text, 24dp by 16dp padding, a 10dp
     * corner radius and 3dp of z elevation.
     */
    override fun createToastView(context: Context): View {
        val view = TextView(context)
        view.id = android.R.id.message
        view.gravity = 17
        view.setTextColor(-285212673)
        view.setTextSize(0, TypedValue.applyDimension(2, 14.0f, context.resources.displayMetrics))
        val horizontal = TypedValue.applyDimension(1, 24.0f, context.resources.displayMetrics).toInt()
        val vertical = TypedValue.applyDimension(1, 16.0f, context.resources.displayMetrics).toInt()
        view.setPaddingRelative(horizontal, vertical, horizontal, vertical)
        // -2 is WRAP_CONTENT for both width and height.
        view.layoutParams = ViewGroup.LayoutParams(-2, -2)
        val drawable = GradientDrawable()
        drawable.setColor(-1291845632)
        drawable.cornerRadius = TypedValue.applyDimension(1, 10.0f, context.resources.displayMetrics)
        view.background = drawable
        view.z = TypedValue.applyDimension(1, 3.0f, context.resources.displayMetrics)
        return view
    }

    override fun put(key: CacheKey?, writer: CacheWriter?) {}

    override fun createDefault(): Component {
        return ComponentHolder(ComponentConfig.DEFAULT, null)
    }

    override fun shouldVisit(node: ModifierNode?): Boolean {
        return true
    }

    override fun adjust(value: Int, name: String?): Int {
        return value
    }

    override fun typeCode(): Int {
        return 17
    }

    /**
     * Hit testing is passed straight to the layout node with the same position, result, pointer
     * type and layer flag.
     */
    override fun childHitTest(
        layoutNode: LayoutTreeNode,
        pointerPosition: Long,
        hitTestResult: HitTestResult,
        pointerType: Int,
        isInLayer: Boolean
    ) {
        layoutNode.hitTest(pointerPosition, hitTestResult, pointerType, isInLayer)
    }

    /**
     * Looks for the first PointerInputNode, in the local chain from the head node carrying bit 16,
     * that asks to intercept out-of-bounds child events. It uses the same delegate and stack walk
     * as visit for each chain entry.
     */
    override fun interceptOutOfBoundsChildEvents(result: HitTestResult, layoutNode: LayoutTreeNode): Boolean {
        val coordinator = layoutNode.nodes.outerCoordinator as TreeCoordinator
        val head = coordinator.headNode(NodeKinds.includeSelf(16))
        if (head != null && head.isAttached) {
            // Reports an illegal state if the head is attached but its node is not.
            if (!head.node.isAttached) {
                InlineChecks.throwIllegalState("visitLocalDescendants called on an unattached node")
            }
            val first = head.node
            var current: ModifierNode? = first
            // aggregateChildKindSet lets the whole chain be skipped when no node in it carries bit
            // 0x10.
            if ((first.aggregateChildKindSet and 0x10) != 0) {
                while (current != null) {
                    if ((current.kindSet and 0x10) != 0) {
                        var node: ModifierNode? = current
                        var stack: NodeVector? = null
                        while (node != null) {
                            if (node is PointerInputNode) {
                                if (node.interceptOutOfBoundsChildEvents()) {
                                    // On interception, hitDepth is set to the last index of
                                    // result.values before returning true.
                                    result.hitDepth = result.values.size - 1
                                    return true
                                }
                            } else if ((node.kindSet and 0x10) != 0 && node is DelegatingNode) {
                                var child = node.delegate
                                var count = 0
                                while (child != null) {
                                    if ((child.kindSet and 0x10) != 0) {
                                        if (++count == 1) {
                                            node = child
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (node != null) {
                                                stack.add(node)
                                                node = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            node = NodeStacks.popOrNull(stack)
                        }
                    }
                    current = current.child
                }
            }
        }
        return false
    }

    override fun shouldHitTestChildren(layoutNode: LayoutTreeNode): Boolean {
        return true
    }

    /**
     * Identity comparison: two equal but distinct objects count as different, and two nulls count
     * as equal.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean {
        return a === b
    }

    override fun toString(): String {
        return when (kind) {
            5 -> "ReferentialEqualityPolicy"
            else -> super.toString()
        }
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }
}
