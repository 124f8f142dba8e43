#!/usr/bin/env bash
# Android build steps Maven lacks: unpacks the AAR libraries, makes Java from the AIDL files
# and R from the resources (Debian's aidl and aapt), and points Robolectric at the result.
# Run by Maven (pom.xml) after the AARs are copied to target/aar/<scope>/.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen/r" "$gen/aidl"

packages=() resdirs=()
for scope in compile test; do
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    for aar in "$target"/aar/"$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        if [ "$scope" = compile ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
            [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
        fi
    done
done

for f in $(find src/main/aidl -name '*.aidl'); do
    aidl -I src/main/aidl -o "$gen/aidl" "$f"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets \
    -J "$gen/r" -F "$target/resources.ap_" \
    --extra-packages "$extra" \
    -S src/main/res "${resdirs[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.prilanor.fancykey.theme
PROPS
