#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt (run by Maven in generate-sources).
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
manifest=$root/src/main/AndroidManifest.xml
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
packages=com.fentalix.inland.sdk.adclub:com.fentalix.inland.sdk.adcontent:com.fentalix.inland.sdk.iad
res=(-S "$root/src/main/res")
for aar in "$out"/aar/*.aar; do
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
        for f in "$dir"/res/values*/*.xml; do
            [ -f "$f" ] || continue
            sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\/>/d' "$f"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$manifest" "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_" --extra-packages "$packages"
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$package
PROPS
