#!/usr/bin/env bash
# Does the Android build's resource step with Debian's aapt: puts each AAR's classes on the class
# path (main AARs into target/classes, test-only ones into target/test-classes), makes R for the app
# and for every library with resources, the resource apk, and Robolectric's test_config.properties.
# Arguments: the main AARs and all AARs, each a class path in priority order.
set -euo pipefail
out=$PWD/target
res=(-S "$PWD/src/main/res")
pkgs=()
IFS=: read -ra aars <<< "$2"
for aar in "${aars[@]}"; do
    dir=$out/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    case ":$1:" in *":$aar:"*) dest=$out/classes ;; *) dest=$out/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then mkdir -p "$dest" && (cd "$dest" && jar xf "$dir/classes.jar" && rm -rf META-INF); fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$out/generated-sources/r" --custom-package com.zallevia.scratchandwin \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.apk"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=com.zallevia.scratchandwin
PROPS
