package com.jalravik.rt.MorphoLite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * A class to manage lazy load of the different libraries and to check which
 * library is loaded and how.
 */
public class Loader {
	/*
	 * Attributes
	 */
	// Default library path (java.library.path)
	public static final String ms_o_LibraryPath = System.getProperty("java.library.path");
	// If the library was loaded dynamically, this will be the path.
	public static String ms_o_Path;
	// Error message upon loading the shared libraries
	public static String ms_o_loadResult;
	// True if loaded, false otherwise.
	public static boolean ms_z_isLoaded;

	/**
	 * The order matters: load(boolean) loads these in list order before MorphoLite. On Windows,
	 * this list is filled only when a path was given.
	 */
	public static List<String> getLibraries() {
		List<String> output = new ArrayList<String>();
		if (System.getProperty("os.name").startsWith("Windows")) {
			if(ms_o_Path != null) {			
				output.add("libspp");
				getLibraryDirectory();
				output.add("libMovie");
				output.add("FndFaceCoding");
				output.add("EcmFace");
				output.add("MI_Code");
			}
		}
		
		if (System.getProperty("java.runtime.name").startsWith("Android")) {
			output.add("gnustl_shared");
			output.add("MI_Code");
			output.add("EcmFace");
		}
		return output;
	}

	/** 
	 * Returns the directory where the libraries are located (java.library.path)
	 * @return Directory for library loading 
	 */
	public static File getLibraryDirectory() {
		if(ms_o_Path != null) {	
			// For example, path /opt/ml on a 64-bit Linux JVM gives /opt/ml/lib/x86_64-linux-gnu/.
			String libPath = new StringBuilder("lib/").append(getTuple()).append("/").toString();			
			return new File(ms_o_Path, libPath);
		}
		else
			return new File(ms_o_LibraryPath);
	}

	/**
	 * This returns the first matching file name, in listFiles order, with its last extension
	 * removed. For example, libfoo.so gives libfoo. It returns null when nothing matches.
	 */
	public static String getLibraryName(File folder, String beginWith) {
		File[] listOfFiles = folder.listFiles(); 
		if (listOfFiles == null)
			return null;
		
		for (int i = 0; i < listOfFiles.length; i++) 
		{
			if (listOfFiles[i].isFile() && listOfFiles[i].getName().startsWith(beginWith)) 
			{
				String name = listOfFiles[i].getName();
				return name.substring(0,name.lastIndexOf("."));
			}
		}
		return null;
	}
	
	/**
	 * Returns the path where the libraries are located.
	 * @return Path for data loading, might be <tt>null</tt>.
	 */	
	public static String getPath(){
		return ms_o_Path;
	}
	
	/**
	 * Returns the status of the loading as a string.
	 * @return Status message
	 */
	public static String getStatus() {
		StringBuilder output = new StringBuilder("Loaded = ");
		
		output.append(ms_z_isLoaded ? "True\n" : "False\n");
		
		if(ms_o_Path != null) {
			output.append("Path = ");
			output.append(ms_o_Path);
			output.append("\n");			
		}
		
		if(ms_o_loadResult != null) {
			output.append(ms_o_loadResult);
			output.append("\n");
		}
		
		return output.toString();
	}

	public static String getTuple() {
		// Any os.arch containing 64 maps to x86_64. Any os.name other than exactly Linux maps to
		// win32. For example, amd64 on Linux gives x86_64-linux-gnu.
		String arch = System.getProperty("os.arch").contains("64") ? "x86_64" : "i386";
		String os = System.getProperty("os.name");
		String linux = os.equals("Linux") ? "linux-gnu" : "win32";
		return arch + "-" + linux;
	}
	
	/**
	 * Ensure that the library has been loaded. The library will be loaded if it
	 * hasn't been loaded using the default java.library.path. Note that it is
	 * necessary to call this class in order to expose the libraries to Java and Android.
	 */
	public static void load() {
		load(null);
	}

	/**
	 * Ensure that the library has been loaded. The library will be loaded if it
	 * hasn't been loaded using the default java.library.path. The path will be
	 * loaded from a library that is found as path/lib/[tuple]/lib*.[platform_specific].
	 * @param p_o_Path
	 *            Path to load the library
	 */
	public static void load(final String p_o_Path) {
		// The flag is set only after every library loads. A failure throws first, so a later call
		// tries again.
		if (!ms_z_isLoaded) {
			if(p_o_Path != null && !p_o_Path.trim().equals("")) {
				// The path must be stored before loading, because getLibraries and
				// getLibraryDirectory read ms_o_Path.
				ms_o_Path = p_o_Path.trim();
				load(true);
			}
			else
				load(false);

			ms_z_isLoaded = true;
		}
	}

	public static void load(final boolean data) {
		StringBuilder out = new StringBuilder();
		List<String> libs = getLibraries(); 
		
		for (String lib : libs) {
			out.append(lib);
			try {
				loadLibrary(lib, data);				
				out.append(" : OK\n");				
			} catch (Throwable error) {
				out.append(" : KO\n");
				out.append(error.toString());
				out.append("\n");
				
				// The result is recorded before rethrowing so getStatus can name the failing
				// library. Loading stops at the first failure.
				ms_o_loadResult =  out.toString();
				
				throw new RuntimeException(error); 					
			}			
		}

		try {
			out.append("MorphoLite");
			loadLibrary("MorphoLite", data); 
			out.append(" : OK\n");	
		} catch (Throwable error) {
			out.append(" : KO\n");
			out.append(error.toString());
			out.append("\n");				
			throw new RuntimeException(error); 
		} finally {
			// The finally block records the outcome whether MorphoLite loaded or failed.
			ms_o_loadResult = out.toString();			
		}
	}

	/**
	 * Load one native library, from the library directory if data is true,
	 * otherwise from java.library.path. On Windows, java.library.path is
	 * temporarily pointed at the library directory while loading.
	 * 
	 * @param libraryName
	 *            Name of the library to load
	 * @param data
	 *            True to load from the library directory
	 */
	public static synchronized void loadLibrary(final String libraryName, final boolean data) {		
		if (data) {
			boolean windows = System.getProperty("os.name").startsWith("Windows");
			File directory = getLibraryDirectory(); 
			File file = new File(directory, System.mapLibraryName(libraryName));

			// A missing file is skipped silently, without an error, and the load is still counted
			// as OK.
			if (file.exists()) {
				String javaLibPathTemp = System.getProperty("java.library.path");

				// On Windows, java.library.path is pointed at the library directory during
				// System.load and restored afterwards.
				if(windows) 
					System.setProperty("java.library.path", directory.getAbsolutePath());

				try {
					System.load(file.getPath());
				} finally {
					if(windows) 
						System.setProperty("java.library.path", javaLibPathTemp);
				}
			}
		}
		else{
			// The platform-specific file name is resolved from java.library.path.
			System.loadLibrary(libraryName);			
		}
	}

	@Override
	@Deprecated
	public String toString() {
		// Path and result are appended only once loading has succeeded.
		StringBuilder output = new StringBuilder("Loaded=");

		output.append(ms_z_isLoaded ? "true\n" : "false\n");

		if (ms_z_isLoaded) {
			output.append("Path=");
			output.append(ms_o_Path);
			output.append(ms_o_loadResult);
		}

		return output.toString();		
	}
}
