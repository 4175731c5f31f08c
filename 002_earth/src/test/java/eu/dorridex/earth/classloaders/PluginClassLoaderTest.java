/*
 * Builds real plug-in jars during the test by compiling two small classes with the system Java
 * compiler, then checks three loaders against them. PluginClassLoader treats each subdirectory of
 * a root as a plug-in, VersionedPluginClassLoader groups directories named name-version, and
 * JarClassLoader searches its own jars. Each loader is asked for the classes that implement an
 * interface.
 */
package eu.dorridex.earth.classloaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginClassLoaderTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Compiles plug.Task (implements Runnable) and plug.Other into dir/name.
   */
  private File jar(File dir, String name) throws IOException {
    // Sources and classes go to fresh temporary folders, so separate calls for different jars
    // never share compiler output.
    File src = tmp.newFolder();
    File classes = tmp.newFolder();
    File task = new File(src, "Task.java");
    File other = new File(src, "Other.java");
    Files.write(task.toPath(), "package plug; public class Task implements Runnable { public void run() {} }".getBytes(StandardCharsets.UTF_8));
    Files.write(other.toPath(), "package plug; public class Other {}".getBytes(StandardCharsets.UTF_8));
    // The compiler returns 0 on success; it needs a JDK, since getSystemJavaCompiler gives null on
    // a bare runtime.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), task.getPath(), other.getPath()));
    dir.mkdirs();
    File jar = new File(dir, name);
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      // Only the two class files are stored, under their package path plug/, and the jar has no
      // manifest.
      for (String cls : new String[] {"Task", "Other"}) {
        out.putNextEntry(new JarEntry("plug/" + cls + ".class"));
        out.write(Files.readAllBytes(new File(classes, "plug/" + cls + ".class").toPath()));
      }
    }
    return jar;
  }

  @Test
  public void eachSubDirectoryIsAPluginRunFromTempCopies() throws Exception {
    // The root name holds a space, so its path must survive being turned into a URL.
    File root = tmp.newFolder("plug ins");
    File one = new File(root, "one");
    jar(one, "task.jar");
    // A stale file named like the loader's temporary copies; the loader is expected to delete it.
    File old = new File(one, "task.jar1.temp");
    old.createNewFile();
    PluginClassLoader loader = new PluginClassLoader(root);
    // Only Task implements Runnable, so Other is not returned.
    Class[] found = loader.getClassesforInterface(Runnable.class);
    assertEquals(1, found.length);
    assertEquals("plug.Task", found[0].getName());
    assertTrue(found[0].getClassLoader() instanceof JarClassLoader);
    URL copy = ((JarClassLoader) found[0].getClassLoader()).getURLs()[0];
    // The class comes from a copy ending in .temp, not from task.jar itself.
    assertTrue(copy.getPath().endsWith(".temp"));
    assertTrue(!old.exists());
    // Classes that match no queried interface can still be loaded by name.
    assertNotNull(loader.loadClass("plug.Other"));
  }

  @Test
  public void versionedPluginsGroupTheirVersions() throws Exception {
    File root = tmp.newFolder();
    // calc-1.0 and calc-2.1 are two versions of the plug-in calc; plain has no version suffix.
    jar(new File(root, "calc-1.0"), "a.jar");
    jar(new File(root, "calc-2.1"), "a.jar");
    jar(new File(root, "plain"), "b.jar");
    VersionedPluginClassLoader loader = new VersionedPluginClassLoader(root);
    FoundPlugin[] plugins = loader.getVersionedClassesforInterface(Runnable.class);
    // Three directories make only two plug-ins, because both calc directories share one entry.
    assertEquals(2, plugins.length);
    for (FoundPlugin plugin : plugins) {
      // The versions are sorted because the order in which directories are listed is not fixed.
      String[] versions = Arrays.stream(plugin.getVersions()).map(FoundVersion::getPluginVersion).sorted().toArray(String[]::new);
      if (plugin.getPlugin().equals("calc")) {
        assertEquals(Arrays.asList("1.0", "2.1"), Arrays.asList(versions));
      } else {
        assertEquals("plain", plugin.getPlugin());
        // A directory without a version suffix is reported as version 1.0.
        assertEquals(Arrays.asList("1.0"), Arrays.asList(versions));
      }
      assertEquals("plug.Task", plugin.getVersions()[0].getPluginClasses()[0].getName());
    }
    // The flat query still returns one class per jar, three in all.
    assertEquals(3, loader.getClassesforInterface(Runnable.class).length);
    // Afterwards plain holds only b.jar, so no temporary copy is left beside it.
    assertTrue(new File(root, "plain/b.jar").exists() && new File(root, "plain").list().length == 1);
  }

  @Test
  public void jarClassLoaderFindsImplementationsInAPathWithASpace() throws Exception {
    File jar = jar(tmp.newFolder("with space"), "x.jar");
    // toURI percent-encodes the space, and the loader must still find the jar from that URL.
    JarClassLoader loader = new JarClassLoader(new URL[] {jar.toURI().toURL()});
    Class[] found = loader.getClassesforInterface(Runnable.class);
    assertEquals(1, found.length);
    assertEquals("plug.Task", found[0].getName());
    // No compiled class implements Comparable, so the result is an empty array rather than null.
    assertEquals(0, loader.getClassesforInterface(Comparable.class).length);
  }
}
