#!/bin/bash
# Unpacks the AARs that Maven fetched, puts their classes beside ours and makes R with aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/generated-sources/r; mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
resdirs=(-S src/main/res); pkgs=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  case ${aar##*/} in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$out"
  case ${aar##*/} in androidx.test.*) continue ;; esac
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${resdirs[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor
P
