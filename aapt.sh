#!/usr/bin/env bash
# Links the manifest and res/ with the AARs' res/ by Debian's aapt: R for the app and for each AAR's
# package, and the resource APK that Robolectric loads through test_config.properties. Each AAR's
# classes.jar is unpacked onto the class path, since Maven puts no AAR there.
# Usage: bash aapt.sh TARGET_DIR (Maven runs it in generate-sources)
set -euo pipefail
target=$1
res=(-S src/main/res)
packages=()
for kind in aar test-aar; do
    classes=$target/classes
    [ "$kind" = test-aar ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target/$kind"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then (cd "$classes" && jar xf "$dir/classes.jar"); fi
        [ "$kind" = aar ] || continue
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    done
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=jp.raltarex.wuena.mykinjiofe1eng
PROPS
