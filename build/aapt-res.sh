#!/usr/bin/env bash
# Android resource/AAR step for a Maven build (no Android SDK; Debian's aapt, API 29).
# Usage: aapt-res.sh <basedir> <build-dir>
# Input:  <build-dir>/aars/*.aar   (maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Output: <build-dir>/aar/<name>/            each AAR unpacked (res/, AndroidManifest.xml, R.txt, classes.jar)
#         <build-dir>/classes/                the AARs' classes.jar (+ libs/*.jar) contents
#         <build-dir>/generated-sources/r/    R.java for the app package and every library package with resources
#         <build-dir>/resources.ap_           compiled resources (resources.arsc, res/, binary AndroidManifest.xml)
#         <build-dir>/test-classes/com/android/tools/test_config.properties   read by Robolectric
set -euo pipefail
base=$(cd "$1" && pwd)
mkdir -p "$2"; build=$(cd "$2" && pwd)
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$build/generated-sources/r
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1. unpack AARs; their classes go to target/classes (re-done only when the .aar is newer than its folder)
mkdir -p "$build/aar" "$build/classes"
shopt -s nullglob
for aar in "$build"/aars/*.aar; do
  name=$(basename "$aar" .aar); d=$build/aar/$name
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; extract "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do extract "$j" "$build/classes"; done
    # AAR res is written for aapt2; rewrite the two forms aapt (v1) rejects:
    #   <id name="x"/>                      -> <item type="id" name="x"/>
    #   <attr format="f" name="android:x"/> -> <attr name="android:x"/>   (aapt: "has already been defined")
    #   <attr name="android:lStar"/> -> a local attr android_lStar (API 31, not in the API-29 framework that
    #   aapt reads); its R field keeps the name the library's classes read (ColorStateListItem_android_lStar)
    for v in "$d"/res/values*/*.xml; do
      sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
                -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' "$v"
    done
    touch "$d/.unpacked"
  fi
done
rm -f "$build/classes/META-INF/MANIFEST.MF"

# 2. aapt
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(pkg_of "$manifest")
res_args=(-S "$base/src/main/res")
extra=()
for d in "$build"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library gets its own R class when it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(pkg_of "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then extra+=("$p"); fi
  fi
done
# aapt (v1) rejects a forward @id/x reference (aapt2 allows it): declare every @+id/ name up front
idsres=$build/aapt-ids/res; mkdir -p "$idsres/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for r in "$base/src/main/res" "$build"/aar/*/res; do
    [ -d "$r" ] && grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$r" --include='*.xml' || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$idsres/values/ids.xml"
res_args+=(-S "$idsres")
# the code also imports R from these packages: they get the same resources
extra+=(com.cyvabex.kids.android com.cyvabex.juskids)
extra_csv=$(printf '%s\n' "${extra[@]}" | sed '/^$/d' | sort -u | paste -sd: -)
assets_args=()
[ -d "$base/src/main/assets" ] && assets_args=(-A "$base/src/main/assets")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${res_args[@]}" "${assets_args[@]}" \
  -J "$gen" ${extra_csv:+--extra-packages "$extra_csv"} \
  -F "$build/resources.ap_"

# the kids edition (utils/ChannelHelper.init: "kids" in the package name): the same manifest and resources under
# com.cyvabex.kids.android, which the test runner KidsEdition (src/test/java) hands to Robolectric
kids_pkg=com.cyvabex.kids.android; kids_manifest=$build/kids/AndroidManifest.xml
mkdir -p "$build/kids"; sed "0,/package=\"$app_pkg\"/s//package=\"$kids_pkg\"/" "$manifest" > "$kids_manifest"
aapt package -f --auto-add-overlay -M "$kids_manifest" -I "$framework" "${res_args[@]}" "${assets_args[@]}" \
  -F "$build/resources-kids.ap_"
# the family edition (ChannelHelper.init: "family" in the package name) in the same way, under com.cyvabex.family.android
# (test runner FamilyEdition)
family_pkg=com.cyvabex.family.android; family_manifest=$build/family/AndroidManifest.xml
mkdir -p "$build/family"; sed "0,/package=\"$app_pkg\"/s//package=\"$family_pkg\"/" "$manifest" > "$family_manifest"
aapt package -f --auto-add-overlay -M "$family_manifest" -I "$framework" "${res_args[@]}" "${assets_args[@]}" \
  -F "$build/resources-family.ap_"

# R.navigation: this aapt takes no res/navigation, so the graphs stand in res/xml (see gen-res.py)
python3 "$base/build/gen-res.py" --r-navigation "$gen"

# the code also names the app's R "com.cyvabex.AppResourceIds": the same class under that name
sed 's/^public final class R {/public final class AppResourceIds {/' "$gen/com/cyvabex/R.java" > "$gen/com/cyvabex/AppResourceIds.java"

# ... and names single types of it under other names (nh.IdRes = R.id, res.Strings = R.string, ...): each such
# class holds the fields of that type of R
while read -r cls type; do
  mkdir -p "$gen/${cls%%.*}"
  { echo "package ${cls%%.*};"; echo "public final class ${cls#*.} {"
    awk -v t="$type" '$0 ~ "^    public static final class "t" \\{" {on=1; next} on && /^    }/ {exit} on' "$gen/com/cyvabex/R.java"
    echo "}"; } > "$gen/${cls%%.*}/${cls#*.}.java"
done <<'ALIASES'
nh.BooleanResources bool
nh.DrawableRes drawable
nh.IdRes id
nh.Ids id
nh.LayoutRes layout
nh.Layouts layout
nh.MenuRes menu
nh.PluralsRes plurals
nh.StringRes string
nh.Strings string
nh.Styleable styleable
res.ColorRes color
res.Colors color
res.DimenResources dimen
res.IdRes id
res.Ids id
res.LayoutRes layout
res.Layouts layout
res.MenuRes menu
res.ResDrawable drawable
res.StringRes string
res.Strings string
ALIASES

# 3. tell Robolectric (binary resources mode) where the resource APK and manifest are
cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
{
  echo "android_merged_manifest=$manifest"
  echo "android_resource_apk=$build/resources.ap_"
  [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
  echo "android_custom_package=$app_pkg"
} > "$cfg/test_config.properties"
sed -e "s#^android_merged_manifest=.*#android_merged_manifest=$kids_manifest#" \
    -e "s#^android_resource_apk=.*#android_resource_apk=$build/resources-kids.ap_#" \
    -e "s#^android_custom_package=.*#android_custom_package=$kids_pkg#" "$cfg/test_config.properties" > "$cfg/test_config_kids.properties"
sed -e "s#^android_merged_manifest=.*#android_merged_manifest=$family_manifest#" \
    -e "s#^android_resource_apk=.*#android_resource_apk=$build/resources-family.ap_#" \
    -e "s#^android_custom_package=.*#android_custom_package=$family_pkg#" "$cfg/test_config.properties" > "$cfg/test_config_family.properties"
echo "aapt-res.sh: R for $app_pkg and ${extra_csv:-no library packages}"
