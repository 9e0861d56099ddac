/*
 * Hands out files one per read call for a Spring Batch step. On the first call it resolves the
 * location, listing a directory's files (filtered by pattern when set) or wrapping a non-directory
 * path, and caches an iterator. Later calls return its next element, and null marks the end of
 * input.
 */
package com.draledor.atom.files.reader;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import nyla.solutions.global.io.IO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.NonTransientResourceException;
import org.springframework.batch.item.ParseException;
import org.springframework.batch.item.UnexpectedInputException;

public class FileItemReader implements ItemReader<File>
{
	private static final Logger logger = LoggerFactory.getLogger(FileItemReader.class);
	
	/**
	 * Built lazily on the first read and never reset, so one reader instance walks the location
	 * only once.
	 */
	private Iterator<File> fileIterator = null;
	private String location = null;
	private String pattern = null;
	private boolean ftpSendSwitch = true;
	
	@Override
	public File read() throws Exception, UnexpectedInputException, ParseException, NonTransientResourceException
	{
		System.out.println("inside read ftp..");
		if(this.fileIterator == null)
		{
			File  locationFile = new File(this.location);
			
			if(locationFile.isDirectory())
			{
				File[] files = null;
				if(this.pattern != null)
				{	
					files = IO.listFiles(locationFile, pattern);
				}
				else
				{
					files = IO.listFiles(this.location);
				}
				
				if(files == null || files.length == 0)
				{
					// An empty or unlistable directory returns null before the iterator is set, so
					// the next read lists the directory again.
					return null;
				}
				
				fileIterator = Arrays.asList(files).iterator();
			}
			else
			{
				// Any path that is not a directory, even one that does not exist, becomes the
				// single item.
				fileIterator = Collections.singleton(locationFile).iterator();
			}
		}
		
		if(!this.fileIterator.hasNext())
		{
			return null;
		}
		
		return fileIterator.next();
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getPattern()
	{
		return pattern;
	}

	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}

	public boolean isFtpSendSwitch()
	{
		return ftpSendSwitch;
	}

	public void setFtpSendSwitch(boolean ftpSendSwitch)
	{
		this.ftpSendSwitch = ftpSendSwitch;
	}
}
