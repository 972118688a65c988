#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, compiles the resources with Debian's aapt into
# target/app.apk and its R sources, adds src/main/assets to that apk, and tells Robolectric where
# the apk is. Argument: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework="$1"
target=target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  # androidx.test (Robolectric's) belongs to the tests only.
  classes="$target/classes"
  case "$name" in androidx.test.*) classes="$target/test-classes";; esac
  # The project's own AppCompatResources must be the one loaded, not appcompat's copy.
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -d "$dir/classes"
    rm -rf "$dir/classes/META-INF" "$dir"/classes/android/support/v7/content/res/AppCompatResources*.class
    cp -r "$dir/classes/." "$classes/"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
apk="$PWD/$target/app.apk"
rm -f "$apk"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I "$framework" -J "$target/generated-sources/r" -F "$apk"

# Assets go in stored, with directory entries: Robolectric sees a sub-folder only through its
# entry, and openFd needs stored files.
(cd src/main && zip -q -0 -r "$apk" assets)

echo "android_resource_apk=$apk" > "$target/test-classes/com/android/tools/test_config.properties"
