#!/usr/bin/env bash
# Unzips the AARs in target/aar onto the class path; aapt makes R for the app and each library, and app.ap_.
set -e
cd target
rm -rf aar-x gen
mkdir -p aar-x gen classes
res=() packages=""
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    if [ -d "$dir/res" ]; then
        # aapt 10 rejects <id name=.../> in values files
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ --extra-packages "${packages#:}"
