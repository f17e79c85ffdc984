// Dead cases of unnamed/IapProductSupplier.java (nothing builds IapProductSupplier, and both cases call IAPManagerGooglePlay statics found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                return IAPManagerGooglePlay.queryProductDetails(this.productIndex, this.productType);
            default:
                return IAPManagerGooglePlay.queryPurchaseDetails(this.productIndex, this.productType);
