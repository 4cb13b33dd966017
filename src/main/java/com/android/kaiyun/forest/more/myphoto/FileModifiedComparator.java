/*
 * Orders files by last-modified time, oldest first.
 */
package com.android.kaiyun.forest.more.myphoto;

import java.io.File;
import java.util.Comparator;

/**
 * Comparer les fichiers par date
 */
class FileModifiedComparator implements Comparator<File>
{
	final BitmapStore owner;
	FileModifiedComparator (BitmapStore owner)
	{
		this.owner = owner;
	}
	
	@Override
	public int compare(File f1, File f2)
	{
		// A file modified at 100 compared with one at 200 returns -1, so it sorts before the newer
		// file.
		if (f1.lastModified()>f2.lastModified())
			return 1;
		else if (f1.lastModified()==f2.lastModified())
			return 0;
		else
			return -1;
	}
	
}
