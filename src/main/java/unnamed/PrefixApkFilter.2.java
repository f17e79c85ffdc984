// Dead case of unnamed/PrefixApkFilter.java (the non-zero modes; nothing builds PrefixApkFilter; it names ApkConfig and ApkFiles, which exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            default: {
                ApkConfig config = ApkFiles.config;
                return name.startsWith(String.valueOf(prefix).concat("-")) && name.endsWith(".apk");
            }
