#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied
# every .aar into target/aar/main (compile scope) and target/aar/test (all scopes).
#  0. src/main/java less the exclude list     -> target/app-src (the source root of both compilers)
#  1. classes.jar (+ libs/*.jar) of compile AARs  -> target/classes
#     classes.jar (+ libs/*.jar) of test-only AARs -> target/test-classes
#  2. aapt (v1): manifest + app res + every AAR res -> R.java (app + each AAR package)
#     and a resources apk that Robolectric loads (android_resource_apk).
set -euo pipefail
BUILD="$1"; BASEDIR="$2"; FRAMEWORK_RES="$3"; EXCLUDES="${4:-}"
# 0. the app's sources, less the build's exclude list (paths under src/main/java)
rm -rf "$BUILD/app-src"; cp -r "$BASEDIR/src/main/java" "$BUILD/app-src"
for x in $EXCLUDES; do rm -rf "$BUILD/app-src/$x"; done
MAIN_AARS="$BUILD/aar/main"; TEST_AARS="$BUILD/aar/test"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unpack each .aar into a folder of the same name (once)
for f in "$MAIN_AARS"/*.aar "$TEST_AARS"/*.aar; do
  [ -f "$f" ] || continue
  d="${f%.aar}"; [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
explode() { # jar dir   (META-INF/*.kotlin_module etc. are kept: kotlinc needs them)
  unzip -qo "$1" -d "$2"; rm -f "$2/META-INF/MANIFEST.MF"
}
mkdir -p "$BUILD/classes" "$BUILD/test-classes"
for d in "$MAIN_AARS"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && explode "$j" "$BUILD/classes"; done
done
for d in "$TEST_AARS"/*/; do
  [ -d "$MAIN_AARS/$(basename "$d")" ] && continue
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && explode "$j" "$BUILD/test-classes"; done
done

# ---- resources ----
# AAR values.xml files are written by AGP for aapt2; rewrite the few aapt2-only forms for aapt 1:
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> (re-declaring a framework attr's format) -> <attr name="android:alpha"/>
for f in "$MAIN_AARS"/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  perl -0pi -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
                s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;
                s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="$1"#g' "$f"
done
#  layout/xml/menu files: forward references "@id/x" (x declared further down) -> "@+id/x"
for f in "$MAIN_AARS"/*/res/{layout,xml,menu,transition,animator}*/*.xml; do
  [ -f "$f" ] && perl -pi -e 's#="\@id/#="\@+id/#g' "$f"
done
RDIR="$BUILD/generated-sources/r"; OUT="$BUILD/android"
rm -rf "$RDIR"; mkdir -p "$RDIR" "$OUT"
S_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for d in "$MAIN_AARS"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && PKGS+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S_ARGS+=(-S "$d/res")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  "${S_ARGS[@]}" "${ASSETS[@]}" \
  -J "$RDIR" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
echo "aapt: R for $(find "$RDIR" -name R.java | wc -l) packages; $(ls -l "$OUT/resources.ap_" | awk '{print $5}') bytes apk"
