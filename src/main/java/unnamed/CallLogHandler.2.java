// Dead cases of unnamed/CallLogHandler.java (kinds 25, 26 and 27, which nothing builds; they name classes or members that exist nowhere, e.g. ChatHistoryStore, ConversationEvent, UriResolver, FileExtensionUtil, ImageCompressor, CallLog.getConversationType), moved here unchanged; kept out of the build (out-of-build.txt).
            case 27: {
                // Case 27 files the incoming CallLog under the first ServerFriend that
                // FriendFactory.queryFriends returns from the realm; when first() gives null, the
                // log is not stored anywhere and the case simply returns.
                final CallLog callLog = (CallLog) o;
                final ServerFriend serverFriend = (ServerFriend) FriendFactory.queryFriends(RealmHelper.getInstance(), false).first();
                if (serverFriend != null) {
                    ChatHistoryStore.addCallLog(serverFriend, callLog);
                }
                return;
            }
            case 26: {
                final CallLog callLog = (CallLog) o;
                // Posts one event that identifies the log's conversation by peer uid, conversation
                // type and message id; the case returns nothing.
                EventBusProvider.bus.post(new ConversationEvent(callLog.getPeerUid(), callLog.getConversationType(), callLog.getMessageId()));
                return;
            }
            case 25: {
                final CallLog callLog = (CallLog) o;
                // Case 25 gives an image log a preview file, using the image itself when it is
                // small and a cached thumbnail when it is larger, then writes the updated file url
                // back into the log's content.
                final ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                File file;
                // A non-empty local uri wins and is resolved to a path; otherwise Glide fetches
                // the image from the download url, and its blocking get() means this case has to
                // run off the main thread.
                if (!TextUtils.isEmpty(fileUrl.getLocalUriString())) {
                    file = new File(UriResolver.resolvePath(fileUrl.getLocalUriString()));
                } else {
                    final String downloadUrl = FileUrlFactory.getDownloadUrl(fileUrl);
                    try {
                        file = (File) ((RequestBuilder) ((GlideRequests) com.bumptech.glide.Glide.with(AppContext2.getContext())).v().Y(Intrinsics.of(downloadUrl))).o(true)
                                .a0(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (Exception e) {
                        // Any failure of the download leaves through sneakyThrow, so the case has
                        // no file to fall back on.
                        throw sneakyThrow(e);
                    }
                }
                // Images above 9 KB get a smaller thumbnail named after the file's MD5
                if (file.length() > 9216L) {
                    // The MD5 read and the compression below both do blocking file I/O, so this
                    // assertion refuses to continue on the main thread.
                    PackageUtils.assertNotMainThread("get im image thumbnail file path must be in thread");
                    final ParcelFileDescriptor openFileDescriptor = AppContext2.getContext().getContentResolver().openFileDescriptor(Uri.fromFile(file), "r");
                    Objects.requireNonNull(openFileDescriptor);
                    final String calculateMd5Str;
                    // try-with-resources closes the descriptor once the MD5 is computed, even if
                    // the calculation throws.
                    try (ParcelFileDescriptor descriptor = openFileDescriptor) {
                        calculateMd5Str = BinaryUtil.calculateMd5Str(descriptor.getFileDescriptor());
                    }
                    // Lower-casing with Locale.US keeps the suffix check independent of the device
                    // locale; for example "/a/IMG.PNG" ends in neither gif nor webp, so its
                    // thumbnail is a jpg.
                    final String lowerCase = file.getAbsolutePath().toLowerCase(Locale.US);
                    String extension;
                    if (lowerCase.endsWith("gif")) {
                        extension = "gif";
                    }
                    else if (lowerCase.endsWith("webp")) {
                        extension = "webp";
                    }
                    else {
                        extension = "jpg";
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append(StorageHelper.getImageDir());
                    // The name is image dir + separator + "IMG-THUMBNAIL-" + md5 + "." +
                    // extension, so identical image content always maps to the same thumbnail path
                    // and a later call can reuse it.
                    CollectionUtil.appendAll(sb, File.separator, "IMG-THUMBNAIL-", calculateMd5Str, ".");
                    sb.append(extension);
                    final String path = sb.toString();
                    final File thumbnailFile = new File(path);
                    File target;
                    // A thumbnail already stored at this path but larger than the 9216-byte limit
                    // is not reused; an alternate file is taken instead.
                    if (thumbnailFile.length() > 9216L) {
                        target = FileExtensionUtil.getAlternateFile(thumbnailFile);
                    }
                    else {
                        target = thumbnailFile;
                    }
                    // File.length() is 0 both for an empty file and for a missing one, so
                    // compression runs only when no usable thumbnail exists yet.
                    if (target.length() == 0L) {
                        final Uri fromFile = Uri.fromFile(file);
                        fromFile.getClass();
                        final Size size = UriImageUtil.getImageSize(fromFile);
                        // Example: a 1000x500 image has min 500 and max 1000, so scale = 0.16 and
                        // 0.16*500 = 80, which is at least 72, giving 160x80. A 2000x100 image
                        // gives 0.08*100 = 8, below 72, so scale becomes 0.72 and the result is
                        // 1440x72.
                        final int min = Math.min(size.getWidth(), size.getHeight());
                        final int max = Math.max(size.getWidth(), size.getHeight());
                        int[] dimensions;
                        if (min > 72 && max > 160) {
                            float scale = 160.0f / max;
                            if (scale * min < 72.0f) {
                                scale = 72.0f / min;
                            }
                            // The casts truncate, so a scaled size such as 159.9 becomes 159.
                            dimensions = new int[]{(int) (size.getWidth() * scale), (int) (size.getHeight() * scale)};
                        }
                        else {
                            // When the short side is at most 72 or the long side at most 160, the
                            // image keeps its own size.
                            dimensions = new int[]{size.getWidth(), size.getHeight()};
                        }
                        final Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
                        Bitmap.CompressFormat compressFormat = jpeg;
                        // The target is JPEG unless its path ends in webp; on API 30 and up
                        // WEBP_LOSSY is used, because plain WEBP is deprecated there.
                        if (target.getAbsolutePath().endsWith("webp")) {
                            if (SdkUtils.isAtLeast(30)) {
                                compressFormat = Bitmap.CompressFormat.WEBP_LOSSY;
                            }
                            else {
                                compressFormat = Bitmap.CompressFormat.WEBP;
                            }
                        }
                        ImageCompressor.compress(Uri.fromFile(file), target, dimensions[0], dimensions[1], 9216, 100, compressFormat);
                    }
                    // From here on, file is the thumbnail, so the preview path is the thumbnail
                    // for large images and the original file otherwise.
                    file = target;
                }
                // After the preview path is set, the log's content is re-serialised from
                // realmGet$fileUrl(), so the stored JSON carries that path.
                fileUrl.setPreviewFilePath(file.getAbsolutePath());
                callLog.setContent(FileUrlFactory.toJson(callLog.realmGet$fileUrl()));
                return;
            }
