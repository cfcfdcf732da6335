#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources (cwd = project root).  Arg 1: app package.
# In : target/aar-files/*.aar   every AAR dependency, copied there at initialize
# Out: target/classes/**             classes.jar (+ libs/*.jar) of each AAR, so javac/kotlinc/surefire see them
#      target/generated-sources/r/** R.java for the app package and each AAR package that has resources
#      target/aapt/resources.ap_     compiled resources + binary manifest (Robolectric's android_resource_apk)
set -euo pipefail
PKG="$1"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "missing aapt/framework-res.apk: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target; mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/aapt"
STAMP="$T/classes/.aar-classes.stamp"

# 0. unpack each new/changed AAR (JDK jar tool); aapt2-only <id name="x"/> -> aapt v1 <item type="id" name="x"/>
for a in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$a")
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec \
    sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  touch "$d"; rm -f "$STAMP"
done

# 1. AAR classes -> target/classes (only when some AAR changed)
if [ ! -f "$STAMP" ]; then
  find "$T/aar" \( -path '*/classes.jar' -o -path '*/libs/*.jar' \) | sort | while read -r j; do
    (cd "$T/classes" && jar xf "$OLDPWD/$j")
  done
  rm -f "$T/classes/META-INF/MANIFEST.MF"; touch "$STAMP"
fi

# 2. aapt v1: app res first (wins), each AAR res dir as an overlay; R for the app and every AAR package
args=(-S src/main/res); extra=()
for m in $(find "$T/aar" -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${args[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --custom-package "$PKG" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$T/aapt/resources.ap_"

# 3. the attribute ids the code writes as numbers (AttrIds), which aapt v1 cannot assign
python3 tools/pin-attr-ids.py "$T/generated-sources/r/${PKG//.//}/R.java" \
  src/main/java/com/tallanex/mobile/AttrIds.java "$T/aapt/resources.ap_"
