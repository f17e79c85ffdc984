// Dead case of unnamed/ImageLoadListener.java (kind 0, which nothing builds; only kind 1 is built, by JTStoreStickerRecyclerAdapter and BenefitAdapter; it names MediaItemBinding, whose layout and TextStyleAdapter/IncludedLayoutBinding exist nowhere and which nothing inflates), moved here unchanged; kept out of the build (out-of-build.txt).
    // onResourceReady
            case 0: {
                Drawable r = (Drawable) resource;
                // The getClass() calls only force a NullPointerException when an argument is null.
                model.getClass();
                dataSource.getClass();
                MediaItemBinding binding = (MediaItemBinding) this.target;
                View progressBar = binding.progressBar;
                progressBar.getClass();
                progressBar.setVisibility(View.GONE);
                AppCompatImageView ivStatus = binding.ivStatus;
                ivStatus.getClass();
                ivStatus.setVisibility(View.VISIBLE);
                Context context = (Context) extra;
                context.getClass();
                // Once loaded, the spinner is hidden and the status icon shows the play icon.
                ivStatus.setImageResource(ThemeUtils.resolveResourceId(context, R.attr.JTMediaPlayIcon28));
                return false;
            }
    // onLoadFailed
            case 0: {
                MediaItemBinding binding = (MediaItemBinding) this.target;
                View progressBar = binding.progressBar;
                progressBar.getClass();
                progressBar.setVisibility(View.GONE);
                AppCompatImageView ivStatus = binding.ivStatus;
                ivStatus.getClass();
                ivStatus.setVisibility(View.VISIBLE);
                Context context = (Context) extra;
                context.getClass();
                ivStatus.setImageResource(ThemeUtils.resolveResourceId(context, R.attr.JTErrorIcon48));
            }
