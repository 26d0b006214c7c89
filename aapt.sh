#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copies the AARs to target/aar: unpacks their classes into
# target/classes, links the app's resources with theirs through Debian's aapt into the R classes and
# target/resources.apk, and tells Robolectric where the manifest and that APK are.
set -euo pipefail
t=target
rm -rf $t/lib
mkdir -p $t/lib $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() packages=()
for aar in $t/aar/*.aar; do
    lib=$t/lib/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$lib"
    if [ -f "$lib/classes.jar" ]; then unzip -qo "$lib/classes.jar" -d $t/classes; fi
    if [ -d "$lib/res" ]; then
        # aapt 1 knows ids only in their older form.
        find "$lib/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$lib/res")
    fi
    if [ -s "$lib/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.brinorix.tosh.rwandapayslipcalculator
END
