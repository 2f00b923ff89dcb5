#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries into target/classes,
# compiles their resources and the app's with aapt2, links them into target/resources.apk with the
# ids of the committed R.java kept, and writes the config Robolectric reads to find that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
mkdir -p $T/classes $T/aar $T/flat $GEN $T/test-classes/com/android/tools

packages=()
libzips=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
    fi
    touch "$dir/.done"
  fi
  if [ -f $T/flat/$name.zip ]; then
    libzips+=(-R $T/flat/$name.zip)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip

# Stable ids from the committed R.java: "com.renlezo.messenger:<type>/<name> = 0x7f......".
python3 - src/main/java/com/renlezo/messenger/R.java $T/stable-ids.txt <<'PY'
import re, sys
out, kind = [], None
for line in open(sys.argv[1]):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static int (\w+) = (-?\d+);', line)
    if m and kind:
        name = m.group(1).replace('_', '.') if kind == 'style' else m.group(1)
        out.append('com.renlezo.messenger:%s/%s = 0x%08x' % (kind, name, int(m.group(2)) & 0xffffffff))
open(sys.argv[2], 'w').write('\n'.join(out) + '\n')
PY

extra=$(IFS=:; echo "${packages[*]}")
rm -rf $GEN && mkdir -p $GEN
aapt2 link --auto-add-overlay -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
  -o $T/resources.apk --java $GEN --extra-packages "$extra" \
  "${libzips[@]}" $T/flat/app.zip --stable-ids $T/stable-ids.txt
rm -f $GEN/com/renlezo/messenger/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renlezo.messenger
EOF
