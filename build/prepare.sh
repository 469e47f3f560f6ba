#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs, links the resources with Debian's aapt
# (R classes and the .ap_ that Robolectric reads) and copies the sources that are in
# the build (src/main/java less build/excluded.txt) to target/src.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aar"

# 1. AARs: classes into target/classes (androidx.test ones into test-classes), res kept for aapt
resdirs=()
packages=(dramevik.verify.sdk app)
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    out="$t/classes"; case "$name" in monitor-*) out="$t/test-classes";; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    if [ -d "$dir/res" ]; then
      # aapt v1 reads no aapt2-era resources: drop folders above API 29 and rewrite the rest
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
      find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# 2. resources: R classes for the app, the packages that the code names and each library
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# stand-in assets (stubs/assets: the native engine's algorithm plugin) join the app's
[ -d "$base/stubs/assets" ] && assets+=(-A "$base/stubs/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${resdirs[@]}" ${assets[@]+"${assets[@]}"} \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/app.ap_"

# 3. sources in the build
rm -rf "$t/src" && mkdir -p "$t/src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$t/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/build/excluded.txt" | { grep -v '^$' || true; } | sort -u > "$t/excluded-sources.txt"
comm -23 "$t/all-sources.txt" "$t/excluded-sources.txt" > "$t/included-sources.txt"
(cd "$base/src/main/java" && tar -cf - -T "$t/included-sources.txt") | (cd "$t/src" && tar -xf -)
