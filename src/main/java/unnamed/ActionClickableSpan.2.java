// Dead case of unnamed/ActionClickableSpan.java (onClick's default: nothing builds a kind above 3 (EditPhoneNavFragment builds 1, VipDiscountPurchaseFragment 2, SearchFriendsSupportFragment 3), and it names UnsupportedViewHolder, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            default: {
                // Every kind other than 0 to 3 lands here, including kind 4. So a kind 4 span
                // draws underlined but its click needs an UnsupportedViewHolder target.
                ChooserLauncher.launch(((UnsupportedViewHolder) target).itemView.getContext());
            }
