/*
 * Checks small file helpers: checksums of bytes and of files, with a side file that stores them.
 * It also covers reading trimmed lines, two comparators for file names, text padding, and relative
 * paths.
 */
package eu.dorridex.earth.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilitiesTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void checkSumsAndTheirSideFile() throws Exception {
    byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
    // The expected checksums are lowercase hex strings.
    assertEquals("900150983cd24fb0d6963f7d28e17f72", CheckSumHandler.createCheckSum(abc, CheckSumHandler.MD5));
    File file = tmp.newFile("data.xml");
    Files.write(file.toPath(), abc);
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CheckSumHandler.createCheckSum(file, CheckSumHandler.SHA1));
    // An unknown algorithm name gives null instead of throwing.
    assertNull(CheckSumHandler.createCheckSum(abc, "NONE"));
    CheckSumHandler.createSecurityFile(file, CheckSumHandler.MD5);
    File side = CheckSumHandler.getChecksumFileName(file, CheckSumHandler.MD5);
    // The side file is named after the data file with .md5 appended.
    assertEquals("data.xml.md5", side.getName());
    assertEquals("900150983cd24fb0d6963f7d28e17f72", CheckSumHandler.readCheckSum(side));
  }

  @Test
  public void readsLinesAndSortsFileNames() throws Exception {
    File file = tmp.newFile("lines.txt");
    Files.write(file.toPath(), " a \n\n b\n".getBytes(StandardCharsets.UTF_8));
    // With true, each line is trimmed and the empty line is dropped.
    assertArrayEquals(new String[] {"a", "b"}, FileReadUtils.getLines(file, true));
    // A missing file gives an empty array, not an exception.
    assertEquals(0, FileReadUtils.getLines(new File(tmp.getRoot(), "none")).length);

    File[] files = {new File("10.xml"), new File("b.xml"), new File("9.xml"), new File("a.xml")};
    Arrays.sort(files, new FileIntSort());
    // Numeric names sort by value, so 9 comes before 10, and they come before non-numeric names.
    assertEquals("[9.xml, 10.xml, a.xml, b.xml]", Arrays.toString(files));
    Arrays.sort(files, new FileStringSort(true));
    // With true the order is plain text order reversed; as text "9.xml" sorts after "10.xml", so
    // it now comes first.
    assertEquals("[b.xml, a.xml, 9.xml, 10.xml]", Arrays.toString(files));
  }

  @Test
  public void formatsOutputAndRelativePaths() {
    // The name is centred between runs of # to a total width of 20: 6 + 2 + 4 + 2 + 6.
    assertEquals("######  Test  ######", OutputUtils.formatName("Test", 20));
    // The number is right-aligned with leading spaces to a width of 5.
    assertEquals("   42", OutputUtils.formatInt(42, 5));
    File parent = new File(tmp.getRoot(), "a");
    assertEquals("b" + File.separator + "c", PathHelper.getRelativePath(parent, new File(parent, "b/c")));
    // A trailing separator does not count, so the folder relative to itself is an empty path.
    assertEquals("", PathHelper.getRelativePath(parent.getPath(), parent.getPath() + File.separator));
    File outside = new File(tmp.getRoot(), "ab");
    // The path of ab starts with that of a but lies outside it, so the absolute path comes back.
    assertEquals(outside.getAbsolutePath(), PathHelper.getRelativePath(parent, outside));
  }
}
