/*
 * Tests FileItemReader by calling read until it returns null and collecting each File into a set.
 * The cases cover a directory read with and without a glob pattern, a missing path that is
 * returned as itself once, and a reader that lists a directory again after returning null for it.
 */
package com.draledor.atom.files.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileItemReaderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private Set<File> readAll(String location, String pattern) throws Exception
	{
		FileItemReader reader = new FileItemReader();
		reader.setLocation(location);
		reader.setPattern(pattern);
		Set<File> files = new HashSet<>();
		for(File file = reader.read(); file != null; file = reader.read())
		{
			// add returns false for a duplicate, so this fails if the reader yields the same File
			// twice in one pass.
			assertEquals(true, files.add(file));
		}
		return files;
	}
	
	@Test
	public void readsEachFileOfDirectoryOnce() throws Exception
	{
		File a = this.folder.newFile("a.txt");
		File b = this.folder.newFile("b.csv");
		assertEquals(Set.of(a, b), readAll(this.folder.getRoot().getPath(), null));
	}
	
	@Test
	public void readsOnlyFilesMatchingPattern() throws Exception
	{
		File a = this.folder.newFile("a.txt");
		this.folder.newFile("b.csv");
		assertEquals(Set.of(a), readAll(this.folder.getRoot().getPath(), "*.txt"));
	}
	
	@Test
	public void readsPathThatIsNoDirectoryOnce() throws Exception
	{
		File missing = new File(this.folder.getRoot(), "missing");
		assertEquals(Set.of(missing), readAll(missing.getPath(), null));
	}
	
	@Test
	public void listsEmptyDirectoryAgainOnNextRead() throws Exception
	{
		FileItemReader reader = new FileItemReader();
		reader.setLocation(this.folder.getRoot().getPath());
		// The empty root yields null, yet the file created next must still be found, so null does
		// not end the reader for good.
		assertNull(reader.read());
		File a = this.folder.newFile("a.txt");
		assertEquals(a, reader.read());
	}
}
