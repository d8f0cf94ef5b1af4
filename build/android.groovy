// Build step (gmavenplus, phase generate-sources): puts the classes of each AAR on the class paths
// and runs Debian's aapt (v1) to make R classes and the resource APK that Robolectric reads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import groovy.xml.XmlSlurper

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, "aar")
def resDirs = []
def packages = [] as LinkedHashSet

def sanitize = { File res ->
    res.eachFileRecurse { File f ->
        if (!f.name.endsWith(".xml")) return
        def text = f.getText("UTF-8")
        def fixed = text.replaceAll(/<id name=/, '<item type="id" name=')
                .replaceAll(/\s+android:lStar="[^"]*"/, '')
                .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
                .replaceAll(/(?s)<item name="android:lStar">[^<]*<\/item>/, '')
        if (fixed != text) f.write(fixed, "UTF-8")
    }
}

project.artifacts.each { a ->
    if (a.type != "aar") return
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}_${a.version}")
    if (!new File(dir, ".done").exists()) {
        dir.mkdirs()
        ant.unzip(src: a.file, dest: dir)
        def res = new File(dir, "res")
        if (res.isDirectory()) sanitize(res)
        new File(dir, ".done").text = "ok"
    }
    def jar = new File(dir, "classes.jar")
    if (!jar.exists()) { ant.jar(destfile: jar) { fileset(dir: dir, includes: "nothing-at-all") } }
    a.file = jar
    def handler = new DefaultArtifactHandler("jar")
    handler.addedToClasspath = true
    a.artifactHandler = handler
    def res = new File(dir, "res")
    def manifest = new File(dir, "AndroidManifest.xml")
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    if (manifest.exists()) {
        def pkg = new XmlSlurper().parse(manifest).@package.toString()
        if (pkg) packages << pkg
    }
}

// The R packages that the project's own code imports, beside the app's.
packages.addAll(["com.tencent.wechatkids", "com.tencent.wechatkids.wechat.base", "com.tencent.mm",
                 "com.tencent.mm.plugin.thumbplayer"])

def genDir = new File(target, "generated-sources/r")
def apk = new File(target, "resources.ap_")
def manifest = new File(base, "src/main/AndroidManifest.xml")
def appRes = new File(base, "src/main/res")
def stamp = new File(target, "aapt.stamp")
def inputs = ([manifest, appRes] + resDirs)
def newest = inputs.collect { f -> f.isDirectory() ? (f.listFiles().collect { it.isDirectory() ? (it.listFiles()*.lastModified().max() ?: 0) : it.lastModified() }.max() ?: 0) : f.lastModified() }.max()
if (!stamp.exists() || stamp.lastModified() < newest || !genDir.exists()) {
    genDir.deleteDir(); genDir.mkdirs()
    def cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest.path, "-I", "/usr/share/android-framework-res/framework-res.apk",
               "-J", genDir.path, "-F", apk.path, "-S", appRes.path]
    resDirs.each { cmd += ["-S", it.path] }
    def assets = new File(base, "src/main/assets")
    if (assets.isDirectory()) cmd += ["-A", assets.path]
    cmd += ["--extra-packages", packages.join(":")]
    def proc = cmd.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    proc.waitForProcessOutput(out, err)
    if (proc.exitValue() != 0) throw new RuntimeException("aapt failed:\n" + err + out)
    stamp.text = "ok"
}
project.addCompileSourceRoot(genDir.path)

def cfgDir = new File(target, "test-classes/com/android/tools")
cfgDir.mkdirs()
new File(cfgDir, "test_config.properties").text = [
        "android_resource_apk=" + apk.path,
        "android_merged_manifest=" + manifest.path,
        "android_merged_assets=" + new File(base, "src/main/assets").path,
        "android_custom_package=com.brinorex.wxkids"].join("\n") + "\n"

// Robolectric's native graphics look up the system fonts as the class path resource "fonts/"; the
// program has its own Java package `fonts` in target/classes, which would be found first. The
// fonts of nativeruntime-dist-compat go into test-classes, which comes first on the test path.
project.artifacts.findAll { it.artifactId == "nativeruntime-dist-compat" }.each { a ->
    def fonts = new File(target, "test-classes/fonts")
    if (!new File(fonts, "fonts.xml").exists() && !new File(fonts, "Roboto-Regular.ttf").exists()) {
        ant.unzip(src: a.file, dest: new File(target, "test-classes")) { patternset { include(name: "fonts/**") } }
    }
}
