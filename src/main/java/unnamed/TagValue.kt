/*
 * Gathers many unrelated helpers on one class: factories for the main-screen intent and purchase
 * dialogs, image decoding and postview conversion, WebP caching hooks, typeface and locale
 * providers, and a set of suspend commands that query a BLE device. Most interface methods ignore
 * `value`, which only changes what `toString` returns. `decodeBitmap` reads the image bounds
 * first, passes them to `computeDecodeOptions` to choose a sample size, then decodes again and may
 * rescale. Each BLE reader builds a one-byte command, waits for the reply tagged with a paired
 * byte, and reads fields that start at index 3 of that reply. The companion holds preset instances
 * and a shared default that stays null until `ensureDefault` runs.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import androidx.camera.core.ImageProcessingUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.MainSupportActivity
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.Executor

/**
 * One object can stand in for any of the listed interfaces, so a single preset instance can be
 * handed to many different consumers; `value` is read only by `toString`.
 */
class TagValue(val value: Int) : Transformer, ValueDecoder, TypefaceProvider, LocaleSourceProvider,
    FileNameProvider, ItemPredicate, ExecutorProvider, BitmapDecoder, FileFilter, CacheCleaner, Converter,
    ResultEncoder, ResultDecoder, Tracer, Selector {
    companion object {
        /**
         * Null until `ensureDefault` has run once; it is read and written here without any other
         * guard.
         */
        var instance: TagValue? = null;

        val typeOne = TagValue(1);
        val typeTwo = TagValue(2);
        val typeThree = TagValue(3);
        val typeFour = TagValue(4);
        val typeFive = TagValue(5);
        val typeSix = TagValue(6);
        val typeSeven = TagValue(7);
        val typeEight = TagValue(8);
        val typeNine = TagValue(9);

        /**
         * The lock is the companion object, so two threads racing through the null check cannot
         * both create a default, and an existing instance is never replaced.
         */
        @Synchronized
        fun ensureDefault() {
            if (instance == null) {
                instance = TagValue(0);
            }
        }

        /**
         * CLEAR_TOP together with SINGLE_TOP makes Android remove activities above an existing
         * MainSupportActivity and deliver this intent to that instance instead of creating a new
         * one. A null `fromUri` or `from` is still put as an extra key with a null value.
         */
        fun createMainIntent(tab: Int, context: Context, fromUri: Uri?, from: String?): Intent {
            return Intent(context, MainSupportActivity::class.java).apply {
                putExtra("extra_tab", tab)
                putExtra("extra_from_uri", fromUri)
                putExtra("extra_from", from)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }

        /**
         * With its defaults, a call such as `createMainIntent(context = ctx)` sends tab -1, no URI
         * and a null `from`.
         */
        fun createMainIntent(tab: Int = -1, context: Context, fromUri: Uri? = null): Intent {
            return createMainIntent(tab, context, fromUri, null)
        }

        /**
         * Each parameter becomes one bundle entry under a fixed key, so the dialog must read
         * exactly these keys. Null values are stored as null entries rather than left out, and
         * horizontal animation is always false.
         */
        fun newPurchaseDialog(
            fm: FragmentManager,
            from: String,
            traceData: Map<String, Any?>?,
            benefitId: String?,
            skipBenefitGuide: Boolean,
            type: String?,
            cancelable: Boolean,
            showSkip: Boolean,
            showSelectedTypeOnly: Boolean,
            vipTypes: Array<String>?,
            autoExitAfterPurchased: Boolean,
            autoExitAfterGetMemberShip: Boolean,
            createFamilyAfterPurchasedFamily: Boolean,
            showSkipWhenBackFromPurchase: Boolean
        ): PurchaseDialog {
            val args = bundleOf(
                "arg_from" to from,
                "arg_trace_data" to traceData,
                "arg_type" to type,
                "arg_auto_exit_after_purchased" to autoExitAfterPurchased,
                "arg_auto_exit_after_get_member_ship" to autoExitAfterGetMemberShip,
                "arg_cancelable" to cancelable,
                "arg_skip_benefit_guide" to skipBenefitGuide,
                "arg_show_skip" to showSkip,
                "arg_show_selected_type_only" to showSelectedTypeOnly,
                "filterVipTypes" to vipTypes,
                "arg_create_family_after_purchased_family" to createFamilyAfterPurchasedFamily,
                "arg_horizontal_animation" to false,
                "launchDialogBenefitId" to benefitId,
                "arg_show_skip_when_back_from_purchase" to showSkipWhenBackFromPurchase
            )
            return PurchaseDialog(fm, args)
        }

        /**
         * Attaches the dialog to the fragment's child manager, so its lifetime follows that
         * fragment. Skip-on-return is always off here.
         */
        fun newPurchaseDialogForChild(
            fragment: Fragment,
            from: String,
            traceData: Map<String, Any?>? = null,
            benefitId: String? = null,
            skipBenefitGuide: Boolean = false,
            type: String? = null,
            cancelable: Boolean = true,
            showSkip: Boolean = false,
            showSelectedTypeOnly: Boolean = false,
            vipTypes: Array<String>? = null,
            autoExitAfterPurchased: Boolean = true,
            autoExitAfterGetMemberShip: Boolean = false,
            createFamilyAfterPurchasedFamily: Boolean = true
        ): PurchaseDialog {
            return newPurchaseDialog(
                fragment.childFragmentManager,
                from,
                traceData,
                benefitId,
                skipBenefitGuide,
                type ?: null,
                cancelable,
                showSkip,
                showSelectedTypeOnly,
                vipTypes,
                autoExitAfterPurchased,
                autoExitAfterGetMemberShip,
                createFamilyAfterPurchasedFamily,
                showSkipWhenBackFromPurchase = false
            )
        }

        /**
         * Uses the activity's manager and fixes cancelable to true, selected-type-only to false,
         * auto exit after membership to false and family creation to true. The caller still
         * controls skip-on-return.
         */
        fun newPurchaseDialogForActivity(
            activity: androidx.fragment.app.FragmentActivity,
            from: String,
            traceData: Map<String, Any?>? = null,
            benefitId: String? = null,
            skipBenefitGuide: Boolean = false,
            type: String? = null,
            showSkip: Boolean = false,
            vipTypes: Array<String>? = null,
            autoExitAfterPurchased: Boolean = true,
            showSkipWhenBackFromPurchase: Boolean = false
        ): PurchaseDialog {
            return newPurchaseDialog(
                activity.supportFragmentManager,
                from,
                traceData,
                benefitId,
                skipBenefitGuide,
                type,
                cancelable = true,
                showSkip,
                showSelectedTypeOnly = false,
                vipTypes,
                autoExitAfterPurchased = autoExitAfterPurchased,
                autoExitAfterGetMemberShip = false,
                createFamilyAfterPurchasedFamily = true,
                showSkipWhenBackFromPurchase = showSkipWhenBackFromPurchase
            )
        }

        /**
         * Fills only the origin and benefit id. Every other option takes the same fixed values as
         * the child-fragment defaults.
         */
        fun newSimplePurchaseDialog(fm: FragmentManager, from: String, benefitId: String?): PurchaseDialog {
            return newPurchaseDialog(
                fm,
                from,
                null,
                benefitId,
                skipBenefitGuide = false,
                null,
                cancelable = true,
                showSkip = false,
                showSelectedTypeOnly = false,
                null,
                autoExitAfterPurchased = true,
                autoExitAfterGetMemberShip = false,
                createFamilyAfterPurchasedFamily = true,
                showSkipWhenBackFromPurchase = false
            )
        }
    }

    /**
     * Unlike the companion factories, this one needs an instance. The skip option is always true,
     * and an empty `purchaseFrom` is still stored.
     */
    fun newPurchaseFragment(canGoBack: Boolean = false, purchaseFrom: String = ""): PurchaseFragment {
        val fragment = PurchaseFragment()
        fragment.arguments = bundleOf(
            "arg_can_go_back" to canGoBack,
            "arg_show_skip" to true,
            "arg_purchase_from" to purchaseFrom
        )
        return fragment
    }

    override fun convert(input: StateSource): SuspendTask {
        return FlowCollectorHelper(input, 5)
    }

    /**
     * A NORMAL style with the normal spec returns the shared default face without creating a new
     * one. Otherwise the weight comes from the spec and italic from the style bits. For example,
     * BOLD_ITALIC (3) AND ITALIC (2) is non-zero, so italic is true. The result is then wrapped
     * again with the full style.
     */
    override fun createTypeface(spec: FontFamilySpec, style: Int): Typeface {
        return if (style == Typeface.NORMAL && spec == FontFamilySpec.normal) {
            Typeface.DEFAULT
        } else {
            Typeface.create(Typeface.create(Typeface.DEFAULT, spec.weight, (style and Typeface.ITALIC) != 0), style)
        }
    }

    /**
     * Builds a one-entry list from the locale that is the default at call time, so later locale
     * changes need a new call.
     */
    override fun createLocaleSource(): LocaleSource {
        return LocaleSource(CollectionsUtil.listOf(LocaleItem(Locale.getDefault())))
    }

    /**
     * Looks up the Executor stored under the qualifier key and adapts it to a dispatcher. A
     * different type stored under that key fails the cast.
     */
    override fun provideExecutor(container: Container): Any {
        return Executors2.toDispatcher(
            container.get(ClassKey(ExecutorQualifier::class.java, Executor::class.java)) as Executor
        )
    }

    override fun decodeValue(reader: JsonReader, scale: Float): Any {
        return PointParser.parse(reader, scale)
    }

    /**
     * The payload must be an ImageWrapper whose data is a CameraImage. For YUV, a 90 or 270 degree
     * rotation swaps the reader size, so a 640x480 frame gets a 480x640 reader. The direct buffer
     * holds 4 bytes per pixel. The source image is closed before the RGB result is checked, and
     * the reader is closed in `finally` on every path. For the JPEG-style formats the image is
     * decoded, closed, then rotated with filtering enabled.
     */
    fun convertPostviewToBitmap(o: Any?): Bitmap {
        val packet: ImageWrapper = o as ImageWrapper
        val code: Int = packet.format
        val data = packet.data
        val rotation: Int = packet.rotationDegrees
        var reader: SafeImageReader? = null
        try {
            val bitmap: Bitmap
            if (code == ImageFormat.YUV_420_888) {
                val image = data as CameraImage
                val rotated = rotation % 180 != 0
                val width = if (rotated) image.height else image.width
                val height = if (rotated) image.width else image.height
                reader = SafeImageReader(ImageReaderFactory.create(width, height, 1, 2))
                val rgbImage = ImageProcessingUtil.d(
                    image,
                    reader,
                    ByteBuffer.allocateDirect(image.width * image.height * 4),
                    rotation,
                    false
                )
                image.close()
                if (rgbImage == null) {
                    throw ImageConversionException(0, "Can't covert YUV to RGB", null)
                }
                bitmap = BitmapConverter.toBitmap(rgbImage)
                rgbImage.close()
            } else if (code == ImageFormat.JPEG || code == 4101) {
                val image = data as CameraImage
                val decoded: Bitmap = BitmapConverter.toBitmap(image)
                image.close()
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                bitmap = Bitmap.createBitmap(
                    decoded,
                    0,
                    0,
                    decoded.width,
                    decoded.height,
                    matrix,
                    true
                )
            } else {
                throw IllegalArgumentException("Invalid postview image format : $code")
            }
            return bitmap
        } catch (e: UnsupportedOperationException) {
            // Any format that is not YUV is reported as JPEG in this message.
            val s: String = if (code == ImageFormat.YUV_420_888) "YUV" else "JPEG"
            throw ImageConversionException(0, "Can't convert $s to bitmap", e)
        } finally {
            reader?.close()
        }
    }

    /**
     * Always false, so this filter passes every file.
     */
    override fun shouldSkipFile(file: File): Boolean {
        return false
    }

    /**
     * Returns null, after logging, when no stream opens or the decode fails. Otherwise it returns
     * a bitmap that may be scaled, and it recycles the decoded source when a new bitmap replaces
     * it.
     */
    fun decodeBitmap(info: ImageDecodingInfo): Bitmap? {
        val downloader: ImageDownloader = info.downloader as ImageDownloader
        val imageUri: String = info.imageUri as String
        var stream: InputStream? = downloader.openStream(imageUri)
        val imageKey = info.imageKey as String
        if (stream == null) {
            ImageLogger.log(6, null, "No stream for image [%s]", imageKey)
            return null
        }
        var bitmap: Bitmap?
        try {
            // The first pass reads only the dimensions, so the sample size can be chosen before
            // any pixels are allocated.
            var options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream, null, options)
            val srcSize: ImageSize = ImageSize(options.outWidth, options.outHeight, 0)
            // The bounds pass consumed the stream. If rewinding fails, the stream is closed and
            // reopened from the same URI.
            try {
                stream?.reset()
            } catch (e: IOException) {
                ImageFileUtils.closeSilently(stream)
                stream = downloader.openStream(imageUri)
            }
            bitmap = BitmapFactory.decodeStream(stream, null, computeDecodeOptions(srcSize, info))
        } finally {
            // Closes whichever stream is current, including a reopened one, even if decoding
            // throws.
            ImageFileUtils.closeSilently(stream)
        }
        if (bitmap == null) {
            ImageLogger.log(6, null, "Image can't be decoded [%s]", imageKey)
            return null
        }
        val matrix = Matrix()
        val scaleType: ImageScaleType = info.imageScaleType as ImageScaleType
        // Only the EXACTLY types rescale after decoding. For an 800x600 bitmap with a 400x400
        // FIT_INSIDE target: srcWidth is 800 and widthScale is 2; srcHeight is 600 and heightScale
        // is 1.5. Since 2 >= 1.5, the destination is 400x300, and the scale is 400/800 = 0.5.
        if (scaleType === ImageScaleType.EXACTLY || scaleType === ImageScaleType.EXACTLY_STRETCHED) {
            var width: Int = bitmap.width
            var height: Int = bitmap.height
            val rotation: Int = 0
            // width and height trade places here, so height holds the bitmap width
            if (rotation % 180 == 0) {
                height = bitmap.width
                width = bitmap.height
            }
            val targetSize: ImageSize = info.targetSize as ImageSize
            val viewScaleType: ViewScaleType = info.viewScaleType as ViewScaleType
            val stretch = scaleType === ImageScaleType.EXACTLY_STRETCHED
            val targetWidth: Int = targetSize.width
            val targetHeight: Int = targetSize.height
            val srcWidth = height.toFloat()
            val widthScale = srcWidth / targetWidth.toFloat()
            val srcHeight = width.toFloat()
            val heightScale = srcHeight / targetHeight.toFloat()
            val destWidth: Int
            val destHeight: Int
            if (viewScaleType === ViewScaleType.FIT_INSIDE && widthScale >= heightScale || viewScaleType === ViewScaleType.CROP && widthScale < heightScale) {
                destWidth = targetWidth
                destHeight = (srcHeight / widthScale).toInt()
            } else {
                destWidth = (srcWidth / heightScale).toInt()
                destHeight = targetHeight
            }
            val scale: Float
            // Without stretch, the scale applies only when both destination sides are smaller, so
            // images never grow. With stretch, a 200x100 bitmap fitted into 400x400 gives a
            // 400x200 destination and a scale of 2.
            if (!stretch && destWidth < height && destHeight < width || (stretch && destWidth != height && destHeight != width)) {
                scale = destWidth.toFloat() / srcWidth
            } else {
                scale = 1.0F
            }
            // Leaving the matrix as identity lets `createBitmap` hand back the source itself,
            // which the reference check below then handles.
            if (java.lang.Float.compare(scale, 1.0F) != 0) {
                matrix.setScale(scale, scale)
            }
        }
        val transformed: Bitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
        // Recycling only when a new bitmap was made keeps the returned bitmap usable.
        if (transformed !== bitmap) {
            bitmap.recycle()
        }
        return transformed
    }

    override fun clearState() {
    }

    override fun encodeWebp(o: Any?, file: File, options: EncodeOptions): Boolean {
        // The resource must hold a WebpImageDrawable whose frame loader is a WebpFrameLoader;
        // otherwise the casts throw.
        val drawable = (o as ResourceHolder).get() as WebpImageDrawable
        return try {
            // The read-only view has its own position, so writing it out does not move the
            // position of the drawable's shared buffer.
            val wrap: ByteBuffer = (drawable.state.frameLoader as WebpFrameLoader).webpImage.buffer.asReadOnlyBuffer()
            BufferFiles.write(wrap, file)
            true
        } catch (e: IOException) {
            // A write failure is logged only when that tag allows warnings, and it is always
            // reported as false.
            if (Log.isLoggable("WebpEncoder", Log.WARN)) {
                Log.w("WebpEncoder", "Failed to encode WebP drawable data", e)
            }
            false
        }
    }

    /**
     * SOURCE matches `encodeWebp`, which stores the original encoded bytes and not a re-encoded
     * bitmap.
     */
    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Picks the decode sample size from the scale type and writes it into the options held by
     * `info`, then returns that same object rather than a copy.
     */
    fun computeDecodeOptions(srcSize: ImageSize, info: ImageDecodingInfo): BitmapFactory.Options {
        val srcHeight: Int = srcSize.height
        val srcWidth: Int = srcSize.width
        val scaleType: ImageScaleType = info.imageScaleType as ImageScaleType
        val scaled = scaleType !== ImageScaleType.NONE && scaleType !== ImageScaleType.NONE_SAFE
        var sampleSize: Int
        var width: Int
        var height: Int
        if (scaled) {
            val targetSize: ImageSize = info.targetSize as ImageSize
            width = srcWidth
            height = srcHeight
            val powerOf2 = if (scaleType === ImageScaleType.IN_SAMPLE_POWER_OF_2) 1 else 0
            val viewScaleType: ViewScaleType = info.viewScaleType as ViewScaleType
            val targetWidth: Int = targetSize.width
            val targetHeight: Int = targetSize.height
            var scale: Int
            // For a 4000x3000 source and a 1000x1000 target: FIT_INSIDE with power of 2 doubles
            // while either half side exceeds the target, giving 2, while the plain version takes
            // max(4, 3) = 4. CROP with power of 2 doubles while both half sides exceed the target,
            // giving 2, while the plain version takes min(4, 3) = 3. The plain divisions need
            // non-zero target sides.
            val computed = when (viewScaleType) {
                ViewScaleType.FIT_INSIDE -> {
                    if (powerOf2 != 0) {
                        scale = 1
                        val halfWidth = width / 2
                        val halfHeight = height / 2
                        while (halfWidth / scale > targetWidth || halfHeight / scale > targetHeight) {
                            scale *= 2
                        }
                    } else {
                        scale = maxOf(width / targetWidth, height / targetHeight)
                    }
                    scale
                }
                ViewScaleType.CROP -> {
                    if (powerOf2 != 0) {
                        scale = 1
                        val halfWidth = width / 2
                        val halfHeight = height / 2
                        while (halfWidth / scale > targetWidth && halfHeight / scale > targetHeight) {
                            scale *= 2
                        }
                    } else {
                        scale = minOf(width / targetWidth, height / targetHeight)
                    }
                    scale
                }
                else -> 1
            }
            // Integer division can yield 0 for small images, so the result is raised to at least
            // 1.
            sampleSize = if (computed < 1) 1 else computed
            val maxSize: ImageSize = ImageSizeUtils.maxBitmapSize
            val maxWidth: Int = maxSize.width
            val maxHeight: Int = maxSize.height
            // Keeps raising the sample size, by doubling in power-of-2 mode and otherwise by one,
            // until both sampled sides fit within the maximum bitmap size.
            while (true) {
                width = srcWidth
                height = srcHeight
                if (width / sampleSize <= maxWidth && height / sampleSize <= maxHeight) {
                    break
                }
                if (powerOf2 != 0) {
                    sampleSize *= 2
                } else {
                    sampleSize++
                }
            }
        } else if (scaleType === ImageScaleType.NONE_SAFE) {
            val maxSize: ImageSize = ImageSizeUtils.maxBitmapSize
            val maxWidth: Int = maxSize.width
            val maxHeight: Int = maxSize.height
            width = srcWidth
            height = srcHeight
            // For a 5000x3000 source and a 2048x2048 maximum, the ratios round up to 3 and 2, so
            // the sample size is 3. Sources within the limit get 1.
            sampleSize = Math.max(
                Math.ceil((width.toFloat() / maxWidth.toFloat()).toDouble()).toInt(),
                Math.ceil((height.toFloat() / maxHeight.toFloat()).toDouble()).toInt()
            )
        } else {
            sampleSize = 1
        }
        val options = info.decodingOptions as BitmapFactory.Options
        options.inSampleSize = sampleSize
        return options
    }

    /**
     * Every key gets the same category.
     */
    override fun getCategory(key: Long): String {
        return "log"
    }

    override fun isSupported(): Boolean {
        return false
    }

    /**
     * The first two lines run only for their side effects, and their values are discarded. The
     * supplier value must be a FlagProvider or the cast throws. The result comes from the static
     * flag, not from the supplier.
     */
    override fun getBooleanFlag(): Boolean {
        FlagDefaults.defaults
        FlagConfig.instance.supplier.value as FlagProvider
        return FlagProvider.enabledFlag.get() as Boolean
    }

    /**
     * Sends the command, waits for the reply tagged with the paired byte, and reports true only
     * when the first payload byte, at index 3, equals 1.
     */
    suspend fun readBluetoothConnected(): Boolean {
        AppLogger.log(3, "JTTalkiePodsBLEManager", "Executing get bluetooth connection status command")

        val command = BleCommandBuilder.build(0x1B.toByte())
        val response = BleDeviceManager.sendCommand(command, 0x1C.toByte())

        val connected = response[3].toInt() == 1

        AppLogger.log(3, "JTTalkiePodsBLEManager", "Bluetooth connection status: $connected")
        return connected
    }

    /**
     * Only `value` 5 and 25 have text, so `typeFive` prints "REAR FACING". Any other value falls
     * back to the default object string.
     */
    override fun toString(): String {
        return when (value) {
          5 -> "REAR FACING"
          25 -> "SharingStarted.Lazily"
          else -> super.toString()
      }
    }

    override fun onCallback(callback: Callback) {
    }

    /**
     * A null state compares unequal, so it gives false. An object that is not a BleConnectionState
     * fails the cast.
     */
    override fun test(o: Any?): Boolean {
        return o as BleConnectionState? == BleConnectionState.CONNECTED
    }

    /**
     * Bytes 1 and 2 form a big-endian payload length, and the payload starts at index 3. For
     * example, length bytes 0x00 and 0x03 followed by 1, 2 and 10 give "1.2.10". Masking with 0xFF
     * turns a byte of 0xC8 into 200, not -56. A zero length gives an empty string.
     */
    suspend fun readSoftwareVersion(): String {
        AppLogger.log(3, "JTTalkiePodsBLEManager", "Executing get software version command")

        val command = BleCommandBuilder.build(0x01.toByte())
        val response = BleDeviceManager.sendCommand(command, 0x02.toByte())

        val len = ((response[1].toInt() and 0xFF) shl 8) or (response[2].toInt() and 0xFF)
        val data = MathUtils.until(3, 3 + len).let { indexRange ->
            if (indexRange.isEmpty()) ByteArray(0)
            else ArrayJoiner.copyRange(indexRange.first, indexRange.last + 1, response)
        }
        val version = StringBuilder().apply {
            append("")
            data.forEachIndexed { index, byte ->
                if (index > 0) append(".")
                append((byte.toInt() and 0xFF).toString())
            }
            append("")
        }.toString()

        AppLogger.log(3, "JTTalkiePodsBLEManager", "Software version: $version")
        return version
    }

    suspend fun readBatteryLevel(): Int {
        AppLogger.log(3, "JTTalkiePodsBLEManager", "Executing get battery command")

        val command = BleCommandBuilder.build(0x0B.toByte())
        val response = BleDeviceManager.sendCommand(command, 0x0C.toByte())

        // Read as a signed byte without the masking the version reader uses, so only values 0 to
        // 127 come through unchanged.
        val level = response[3].toInt()

        AppLogger.log(3, "JTTalkiePodsBLEManager", "Battery level: $level%")
        return level
    }

    suspend fun readBluetoothMacAddress(): String {
        AppLogger.log(3, "JTTalkiePodsBLEManager", "Executing get bluetooth mac address command")

        val command = BleCommandBuilder.build(0x20.toByte())
        val response = BleDeviceManager.sendCommand(
            command,
            expectedCommand = 0x21.toByte()
        )

        // Takes the six bytes at indices 3 through 8 and prints each as two uppercase hex digits
        // joined by colons. Formatting a negative byte with "%02X" prints its unsigned form, such
        // as "A1".
        val macAddress = response
            .let { ArrayView(it, 0).subList(3, 9) }
            .let { ListUtils.toList(it) }
            .let { ArrayJoiner.join(it, ":") { byte -> "%02X".format(byte) } }

        AppLogger.log(
            3,
            "JTTalkiePodsBLEManager",
            "Bluetooth mac address: $macAddress"
        )
        return macAddress
    }
}
