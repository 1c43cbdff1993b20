#!/usr/bin/env bash
# Unpacks AARs (classes + res), links all res with aapt2 into <target>/resources.ap_,
# generates R.java, writes Robolectric's test_config.properties.
# Usage: build-res.sh [target-dir]   (Maven passes ${project.build.directory})
set -euo pipefail
cd "$(dirname "$0")"
BASE=$(pwd); T=${1:-$BASE/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.garrovel.Parking
CUSTOM_PKG=com.hw.h5sdk                    # generated R goes here; com.garrovel.Parking.R is checked in
OWN_EXTRA=mapsdk.seeklane.com
CHECKED_IN="com.garrovel.Parking androidx.cardview"   # R checked in: never generate
mkdir -p "$T"
if ! command -v aapt2 >/dev/null || [ ! -f $FRAMEWORK ]; then
  echo "installing aapt + android-framework-res" >&2
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq >&2 && apt-get install -y -qq aapt android-framework-res >"$T/apt.log" 2>&1 || { cat "$T/apt.log" >&2; exit 1; }
fi
rm -rf "$T/aar" "$T/generated-sources/r" "$T/merged-assets" "$T/rtxt"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/merged-assets" "$T/rtxt" "$T/classes" "$T/test-classes/com/android/tools"
FLATS=(); PKGS=()
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/merged-assets/"
# main AARs, in Maven's class path order (written by dependency:build-classpath)
for f in $(tr ':' '\n' < "$T/aar-main.txt"); do
  d="$T/aar/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  unzip -qq -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$d/res.flata"; FLATS=("$d/res.flata" "${FLATS[@]}"); fi  # reversed: deps before consumers
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$T/merged-assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if grep -q '[^[:space:]]' "$d/R.txt" 2>/dev/null && [[ " $CHECKED_IN " != *" $pkg "* ]]; then PKGS+=("$pkg=$d/R.txt"); fi
done
# test-scope AARs (androidx.test:monitor ...): classes only, onto the test class path
for f in $(tr ':' '\n' < "$T/aar-test.txt"); do
  d="$T/aar/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  unzip -qq -o "$d/classes.jar" -d "$T/test-classes"
done
aapt2 compile --dir "$BASE/src/main/res" -o "$T/app-res.flata"
OVERLAYS=(); for f in "${FLATS[@]}" "$T/app-res.flata"; do OVERLAYS+=(-R "$f"); done   # later -R wins
aapt2 link --auto-add-overlay --no-version-vectors -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" \
  "${OVERLAYS[@]}" -A "$T/merged-assets" \
  --custom-package "$CUSTOM_PKG" --extra-packages "$OWN_EXTRA" \
  --java "$T/generated-sources/r" --output-text-symbols "$T/rtxt/R.txt" --emit-ids "$T/rtxt/ids.txt" --stable-ids "$BASE/src/main/stable-ids.txt" \
  -o "$T/resources.ap_"
# AAR packages: R with only the AAR's own symbols (from its R.txt), values from the app's R.txt
python3 "$BASE/gen-r.py" "$T/rtxt/R.txt" "$T/generated-sources/r" "${PKGS[@]}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
