#!/usr/bin/env bash
# Called by pom.xml in generate-sources: link-resources.sh <basedir> <target dir>.
# Unpacks each AAR's classes.jar onto the class path (test-only AARs onto the test class path),
# links the app's and the AARs' res/ with Debian's aapt2 into target/app-res.apk, writes R.java for
# the app and for each library package whose R the library bytecode uses, and writes the
# com/android/tools/test_config.properties that Robolectric reads from the test class path.
set -euo pipefail
base=$1 target=$2
pkg=com.app.simple_notepad
framework=/usr/share/android-framework-res/framework-res.apk
[ -x "$(command -v aapt2)" ] && [ -f "$framework" ] || {
  echo "link-resources: needs apt packages aapt and android-framework-res" >&2; exit 1; }
work=$target/aar-work gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

flats=()
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar) dir=$work/$name
  unzip -qo "$aar" -d "$dir"
  if [ -e "$target/aars/main/$name.aar" ]; then
    classes=$target/classes
    if [ -d "$dir/res" ]; then
      aapt2 compile --dir "$dir/res" -o "$work/$name.flat.zip"
      flats+=(-R "$work/$name.flat.zip")
    fi
  else
    classes=$target/test-classes
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
done

# Library packages whose R the library classes name (constant-pool strings like androidx/core/R$id).
extra=$(for jar in "$work"/*/classes.jar; do unzip -p "$jar"; done \
  | grep -aoE '[a-z][a-z0-9_]*(/[a-z][a-z0-9_]*)+/R\$' | sed 's#/R\$$##; s#/#.#g' | sort -u \
  | grep -vE "^(android|com\.android)\.|^$pkg\$" | paste -sd: -)
echo "link-resources: extra packages: $extra"

aapt2 compile --dir "$base/src/main/res" -o "$work/app.flat.zip"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${flats[@]}" -R "$work/app.flat.zip" --java "$gen" --extra-packages "$extra" -o "$target/app-res.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app-res.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
