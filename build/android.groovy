// The part of an Android build that Maven lacks, run by gmavenplus at `initialize`:
// 1. each AAR is unpacked under target/aars and its classes.jar (and libs/*.jar) take its place on the class path;
// 2. Debian's aapt builds one resource apk from src/main/res and the AARs' res, keeping the ids of the committed R.java
//    files through a public.xml, and writes the AARs' R classes;
// 3. the sources that build/left-out.txt does not name are copied to target/app-sources, the one source root;
// 4. Robolectric is told where the manifest and the apk are (com/android/tools/test_config.properties).
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.FileSystems
import java.nio.file.Files
import java.util.zip.ZipFile

File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')

// 1. AARs
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resolved = new LinkedHashSet()
def aarRes = []
def aarPackages = new LinkedHashSet()
project.artifacts.each { a ->
    if (a.type != 'aar') { resolved << a; return }
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                File out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.bytes = zip.getInputStream(e).bytes
            }
        }
        // Debian's aapt (aapt1) reads <id name=.../> in values only as <item type="id" .../>, knows no <macro> (inlined
        // here), takes no format on a framework attribute, wants @+id for an id named before it is declared,
        // a fraction dimen as an <item>, and its API 29 framework has no lStar.
        // Resources for API 30 and later name framework resources that API 29 lacks: they are left out.
        new File(dir, 'res').listFiles()?.each { if ((it.name =~ /-v(\d+)/).find() && (it.name =~ /-v(\d+)/)[0][1].toInteger() > 29) it.deleteDir() }
        def xmls = []
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
        def macros = [:]
        xmls.each { f -> (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2] } }
        xmls.each { f ->
            String t = f.text
            String u = t.replaceAll(/<id name=/, '<item type="id" name=')
                    .replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
                    .replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] }
                    .replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
                    .replaceAll(/"@id\//, '"@+id/')
                    .replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
                    .replaceAll(/\s*<item name="android:lStar">[^<]*<\/item>/, '')
                    .replaceAll(/\s*<attr name="android:lStar"\s*\/>/, '')
                    .replaceAll(/\s+android:lStar="[^"]*"/, '')
            if (u != t) f.text = u
        }
        new File(dir, '.done').text = ''
    }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.eachWithIndex { File j, int i ->
        def c = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', i == 0 ? null : j.name - '.jar', jarHandler)
        c.file = j
        resolved << c
    }
    File res = new File(dir, 'res')
    if (res.list()) aarRes << res
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
    if (pkg.find()) aarPackages << pkg.group(1)
}
project.resolvedArtifacts = resolved

// 3. sources: src/main/java and stubs, less what build/left-out.txt names
File srcOut = new File(target, 'app-sources')
srcOut.deleteDir()
def patterns = new File(base, 'build/left-out.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def matchers = patterns.collect { FileSystems.default.getPathMatcher("glob:$it") }
def committedR = []
['src/main/java', 'stubs'].collect { new File(base, it) }.findAll { it.exists() }.each { File root ->
    root.eachFileRecurse { File f ->
        if (f.directory) return
        def rel = root.toPath().relativize(f.toPath())
        if (matchers.any { it.matches(rel) }) return
        if (f.name == 'R.java') committedR << f
        File out = new File(srcOut, rel.toString())
        out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath())
    }
}

// 2. resources
File gen = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File publicRes = new File(target, 'public-res/values')
def aapt = { List extra ->
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
               '-I', project.properties['android.framework.res'], '-F', apk.path] + extra
    ['src/main/res'].collect { new File(base, it) }.findAll { it.exists() }.each { cmd += ['-S', it.path] }
    aarRes.each { cmd += ['-S', it.path] }
    File assets = new File(base, 'src/main/assets')
    if (assets.exists()) cmd += ['-A', assets.path]
    def p = cmd.execute()
    def err = new StringBuffer()
    p.consumeProcessOutput(new StringBuffer(), err)
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$err")
}
// first pass: which resources exist
File probe = new File(target, 'r-probe')
probe.deleteDir(); probe.mkdirs()
aapt(['-J', probe.path])
def existing = new HashSet()
probe.eachFileRecurse { f ->
    if (f.name != 'R.java') return
    String type = null
    f.eachLine { l ->
        def t = l =~ /static final class (\w+)/
        if (t.find()) type = t.group(1)
        def n = l =~ /static final int (\w+)=/
        if (n.find()) existing << "$type/${n.group(1)}"
    }
}
// the committed ids, for the resources that exist
def publics = new LinkedHashMap()
committedR.each { File f ->
    String type = null
    f.eachLine { l ->
        def t = l =~ /static final class (\w+)/
        if (t.find()) type = t.group(1)
        def n = l =~ /public static int (\w+) = (0x[0-9a-f]+|\d+);/
        // ids are declared below, so every committed id keeps its number (aapt1 honours public ids only for declared ones)
        if (n.find() && type != 'styleable' && (type == 'id' || existing.contains("$type/${n.group(1)}"))) {
            publics.putIfAbsent("$type/${n.group(1)}", String.format('0x%08x', Long.decode(n.group(2))))
        }
    }
}
// R spells a name with dots (com.google.firebase.crashlytics.mapping_file_id) with '_'; public.xml takes the name itself
def dotted = [:]
new File(base, 'src/main/res').eachFileRecurse { f -> if (f.name.endsWith('.xml')) (f.text =~ /name="(\w+(\.\w+)+)"/).each { dotted[it[1].replace('.', '_')] = it[1] } }
publicRes.mkdirs()
new File(publicRes, 'public.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        publics.collect { k, v -> def (t, n) = k.split('/'); "  <public type=\"$t\" name=\"${dotted[n] ?: n}\" id=\"$v\"/>" }.join('\n') + '\n</resources>\n'
new File(publicRes, 'ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        publics.keySet().findAll { it.startsWith('id/') }.collect { "  <item type=\"id\" name=\"${it.substring(3)}\"/>" }.join('\n') + '\n</resources>\n'
gen.deleteDir(); gen.mkdirs()
aapt(['-J', gen.path, '-S', publicRes.parentFile.path, '--extra-packages', aarPackages.join(':')])
// the committed R classes stay the project's own
def ownPackages = committedR.collect { (it.text =~ /package ([\w.]+);/)[0][1] } as Set
gen.eachFileRecurse { f ->
    if (f.name == 'R.java' && ownPackages.contains((f.text =~ /package ([\w.]+);/)[0][1])) f.delete()
}

project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcOut.path)
project.addCompileSourceRoot(gen.path)

// 4. Robolectric
File cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=kr.co.sysavan.bbsworld\n"
