#!/usr/bin/env bash
# Makes the app's R classes and the resource package that Robolectric loads, with Debian's aapt,
# from src/main/res and each library's res/ (Maven copies the AARs to TARGET/aar-files), and puts
# each library's classes.jar into TARGET/classes (a test library's into TARGET/test-classes).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/merged/assets"
resources=()
packages=()
manifests=()
for file in "$target"/aar-files/*.aar; do
  aar="$target/aars/$(basename "$file" .aar)"
  if [ ! -f "$aar/.unpacked" ]; then
    rm -rf "$aar"; mkdir -p "$aar"
    unzip -q -o "$file" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$aar" || true
    # Into aapt 1's dialect: ids declared as <item type="id">, framework attributes in styleables
    # without a format, and ids named in layouts before the view that declares them.
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i -e 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$aar" -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    if [ -f "$aar/classes.jar" ]; then
      unzip -q -o "$aar/classes.jar" -d "$target/classes"
    fi
    touch "$aar/.unpacked"
  fi
  if [ -f "$aar/AndroidManifest.xml" ]; then
    manifests+=("$aar/AndroidManifest.xml")
  fi
  if [ -d "$aar/res" ]; then
    resources+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
# The test libraries' AARs (Robolectric's androidx.test) go to the test class path.
for file in "$target"/test-aar-files/*.aar; do
  if [ ! -f "$target/aar-files/$(basename "$file")" ] && [ ! -f "$target/test-aars/$(basename "$file" .aar)/classes.jar" ]; then
    mkdir -p "$target/test-aars/$(basename "$file" .aar)" "$target/test-classes"
    unzip -q -o "$file" classes.jar -d "$target/test-aars/$(basename "$file" .aar)"
    unzip -q -o "$target/test-aars/$(basename "$file" .aar)/classes.jar" -d "$target/test-classes"
  fi
  # the libraries' assets (libphonenumber's metadata), as Android's build merges them
  unzip -q -o "$file" 'assets/*' -d "$target/merged" 2>/dev/null || true
done

# The app's own assets (the boards' firmware images) beside them.
if [ -d "$root/src/main/assets" ]; then
  cp -r "$root/src/main/assets/." "$target/merged/assets/"
fi

# One manifest with the libraries' components and permissions, as Android's build merges them.
python3 "$root/tools/merge-manifest.py" "$root/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml" "${manifests[@]}"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$target/AndroidManifest.xml" -S "$root/src/main/res" "${resources[@]}" \
  -A "$target/merged/assets" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenbefen.android
PROPS
