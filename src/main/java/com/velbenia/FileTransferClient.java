package com.velbenia;

import com.velbenia.exception.FileTransferException;
import com.velbenia.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.AllFileSelector;
import org.apache.commons.vfs.FileContent;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemOptions;
import org.apache.commons.vfs.FileType;
import org.apache.commons.vfs.VFS;
import org.apache.commons.vfs.impl.DefaultFileSystemManager;

/**
 * Subclasses supply the connection settings and protocol; every remote operation below reads them
 * through the abstract getters on each call, so changing a setter affects the next call.
 */
public abstract class FileTransferClient {

	/**
	 * Assigned in the static block, after the notice is printed, so it is final without an inline
	 * initializer.
	 */
	private static final Log log;
	
	static {
		// Runs once when the class is loaded, writing a fixed notice to standard output before any
		// instance exists.
		System.out.println("Thank you for using Example Vendor software (www.vendor.example).  \n" +
				"Please go to http://www.vendor.example/feedback.php to provide us your feedback about the product.\n" +
				"Please go to http://www.vendor.example/feature_request.php to submit bugs or feature requests.");
		
		log = LogFactory.getLog(FileTransferClient.class);
	}

	/**
	 * The server name, username, password and port returned by these accessors are what
	 * getFileObject puts into each remote URI.
	 */
	public abstract String getServerName();

	public abstract void setServerName(String strServerName);

	public abstract String getUsername();

	public abstract void setUsername(String strUser);

	public abstract String getPassword();

	public abstract void setPassword(String strPassword);

	public abstract int getPort();

	public abstract void setPort(int port);

	protected abstract String getProtocol();

	/**
	 * Called again for every resolved path and passed to resolveFile, so the options may differ
	 * between calls if the subclass builds them fresh.
	 */
	protected abstract FileSystemOptions getFileSystemOptions() throws FileSystemException;

	/**
	 * Returns false when the VFS class cannot be loaded or when any of the three credential
	 * strings is null; empty strings pass, and the port is never checked.
	 */
	protected boolean validate() {
		try {
			Class.forName("org.apache.commons.vfs.VFS");
		} catch (ClassNotFoundException e) {
			log.fatal("++++++++++++PLEASE MAKE SURE HAVE ALL THE DEPENDENCY JARS IN THE CLASSPATH ++++++");
			return false;
		}

		if (this.getServerName() == null || this.getUsername() == null || this.getPassword() == null) {
			log.warn("++++++++++++PLEASE SET THE servername, username and password, if they're null set them to empty string++++++");
			return false;
		}
		return true;
	}

	/**
	 * This function assumes that you will save with the original file name.
	 * 
	 * @param localFilePath path on the local disk where the file is used for uploading
	 * @param filetransferDestFolder detination folder to be stored in the ftp server
	 * @return
	 * @throws FileTransferException
	 */
	protected int sendFile(final String localFilePath, final String filetransferDestFolder) throws FileTransferException {
		// Passing null as the stored name makes the four-argument overload take the name from the
		// local path; false means the remote file keeps whatever time the server gives it.
		return this.sendFile(localFilePath, filetransferDestFolder, null, false);
	}
	
	protected int sendFileOriginal(final String localFilePath, final String filetransferDestFolder) throws FileTransferException {
		// Same as sendFile above, except true asks the helper to copy the local file's
		// last-modified time onto the remote file after upload.
		return this.sendFile(localFilePath, filetransferDestFolder, null, true);
	}
	
	/**
	 * This function can be used to rename the file.
	 * 
	 * @param filetransferDestFolder
	 * @param nameOfFileToStore
	 * @param localFilePath
	 * @return
	 * @throws FileTransferException
	 */
	public int sendFile(final String localFilePath, final String filetransferDestFolder, final String nameOfFileToStore) throws FileTransferException {
		// An explicit name is used as given; a null here behaves like the two-argument form.
		return this.sendFile(localFilePath, filetransferDestFolder, nameOfFileToStore, false);
	}
	
	public int sendFile(final byte[] fileContent, final String filetransferDestFolder, final String nameOfFileToStore) throws FileTransferException {
		// The byte array is streamed directly, so no local file is needed and no timestamp is
		// carried over.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(fileContent);
		// The stream overload takes the stored name before the destination folder, the reverse of
		// the other overloads.
		return this.sendFile(byteArrayInputStream, nameOfFileToStore, filetransferDestFolder);
	}
	
	public int sendFile(final File file, final String filetransferDestFolder) throws FileTransferException {
		// Stores the file under its own name, taken from File.getName rather than from FileUtils.
		return this.sendFile(file.getAbsolutePath(), filetransferDestFolder, file.getName());
	}
	
	public int sendFile(final File file, final String filetransferDestFolder, final String nameOfFileToStore) throws FileTransferException {
		return this.sendFile(file.getAbsolutePath(), filetransferDestFolder, nameOfFileToStore);
	}
	
	/**
	 * Sends every file in fromFolder whose name matches filePatternRegex;
	 * stops and returns 0 on the first file that fails.
	 * 
	 * @param fromFolder
	 * @param filePatternRegex
	 * @param ftpDestFolder
	 * @return
	 * @throws FileTransferException
	 */
	public int sendFiles(final String fromFolder, final String filePatternRegex, final String ftpDestFolder) throws FileTransferException {
		// Each matching file is sent into ftpDestFolder under its own name; subfolders of
		// fromFolder are listed too if their names match.
		final File folder = new File(fromFolder);
		
		if (!folder.exists()) {
			throw new FileTransferException(fromFolder + " does not exist!");
		}
		
		if (!folder.isDirectory()) {
			throw new FileTransferException(fromFolder + " is not a directory");		
		}
		
		final File[] listFiles = folder.listFiles(new FilenameFilter() {
			
			public boolean accept(File dir, String name) {
				// String.matches requires the whole name to match, so ".*\\.txt" accepts "a.txt"
				// while "txt" does not.
				return name.matches(filePatternRegex);
			}
		});
		
		// Files are sent one at a time in the order listFiles returns; an exception from any file
		// ends the loop, and files already sent stay on the server.
		for (int i = 0; i < listFiles.length; i++) {
			final File file = listFiles[i];
			final int sendFile = this.sendFile(file, ftpDestFolder);
			if (sendFile == 0) {
				return 0;
			}
		}
		
		// Also reached when no file matches the pattern.
		return 1;
	}
	
	/**
	 * 
	 * @param localFilePath
	 * @param filetransferDestFolder
	 * @param nameOfFileToStore
	 * @param retainLastUpdate this will retain the lastUpdateTime of the file
	 * @return
	 * @throws FileTransferException
	 */
	protected int sendFile(final String localFilePath, final String filetransferDestFolder, String nameOfFileToStore, boolean retainLastUpdate) throws FileTransferException{
		// Checked before the local file is opened, so a bad setting returns 2 without touching
		// disk.
		if (!this.validate()) {
			return 2;
		}

		BufferedInputStream is = null;

		try {
			File localFile = new File(localFilePath);
			// This exception is caught at the catch below and wrapped in another
			// FileTransferException.
			if (!localFile.exists()) {
				throw new FileTransferException(localFilePath + " does not exist!");
			}
			if (log.isDebugEnabled()) {
				log.debug("Reading file from " + localFilePath);
			}
			is = new BufferedInputStream(new FileInputStream(localFile));

			// Only fills in the name when the caller gave none; the derived name comes from
			// FileUtils.getFileName.
			if (nameOfFileToStore == null){
				nameOfFileToStore = FileUtils.getFileName(localFilePath);
			}

			// A null time tells sendFileStreamHelper not to set the remote modification time.
			Long lastModified = null;
			if (retainLastUpdate){
				lastModified = new Long(localFile.lastModified());
			}
			
			return sendFileStreamHelper(is, nameOfFileToStore, filetransferDestFolder, lastModified);
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			// The helper does not close its input stream, so the stream opened here is closed
			// here, whether the upload succeeded or threw.
			if (is != null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * 
	 * @param inputStream must be closed by the class which created this
	 * @param filetransferDestFolder
	 * @param nameOfFileToStore
	 * @return
	 * @throws FileTransferException
	 */
	protected int sendFile(InputStream inputStream, String nameOfFileToStore, String filetransferDestFolder) throws FileTransferException{
		return this.sendFileStreamHelper(inputStream, nameOfFileToStore, filetransferDestFolder, null);
	}

	/**
	 * Resolves the remote file, creates it, copies the whole input stream into its content and,
	 * when modifiedTime is non-null, sets its time; the input stream is left open for the caller.
	 */
	private int sendFileStreamHelper(InputStream inputStream, String nameOfFileToStore, String filetransferDestFolder, Long modifiedTime) throws FileTransferException{
		if (!this.validate()) {
			return 2;
		}

		BufferedOutputStream os = null;
		FileObject fo = null;
		try {
			fo = this.getFileObject(nameOfFileToStore, filetransferDestFolder, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			// Creates the remote file before its output stream is requested.
			fo.createFile();
			os = new BufferedOutputStream(fo.getContent().getOutputStream());
			FileUtils.readStream(inputStream, os);
			
			// Flushed and closed before setting the time so the content is complete on the server
			// when the time is applied.
			if (os != null){
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
				}
			}
			
			if (modifiedTime != null){
				try {
					fo.getContent().setLastModifiedTime(modifiedTime.longValue());
				} catch (FileSystemException fse){
					// A server that rejects the time change fails the whole call, even though the
					// content was already written.
					throw new FileTransferException("Could not set the last modified time to the sent file, your server might not support this feature!");
				}
			}
			return 1;
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			// Runs again after the close above; errors from closing are ignored so they never
			// replace the result or the original exception.
			if (os != null){
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
				}
			}
			if (fo != null){
				try {
					fo.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Please make sure to close the input stream
	 * 
	 * @param remoteFileName
	 * @param filetransferFolder
	 * @return
	 * @throws FileTransferException
	 */
	protected InputStream getFileAsStream(String remoteFileName, String filetransferFolder) throws FileTransferException {
		// Unlike the int-returning methods, a validation failure here yields null, so callers must
		// check for it.
		if (!this.validate()) {
			return null;
		}

		FileObject fo = null;
		try {
			// The caller must close the returned stream, as the doc comment says.
			fo = this.getFileObject(remoteFileName, filetransferFolder, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());

			FileContent content = fo.getContent();
			return content.getInputStream();
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		}
	}

	/**
	 * Downloads one remote file into toLocalFolder, keeping its remote name; 1 means the whole
	 * file was written.
	 */
	protected int getFile(String remoteFileName, String filetransferFolder, String toLocalFolder) throws FileTransferException {
		if (!this.validate()) {
			return 2;
		}

		try {
			// writeToFile closes this stream through its BufferedInputStream wrapper, so no close
			// is needed here.
			InputStream is = this.getFileAsStream(remoteFileName, filetransferFolder);
			this.writeToFile(is, toLocalFolder, remoteFileName);

			return 1;
		} catch (Throwable ex) {
			throw new FileTransferException(ex);
		}
	}

	/**
	 * Copies the stream into a local file named remoteFileName inside toLocalFolder; closing the
	 * wrapper also closes the caller's inputStream.
	 */
	protected void writeToFile(InputStream inputStream, String toLocalFolder, String remoteFileName) throws Exception {
		OutputStream os = null;
		InputStream is = null;
		
		try {
			is = new BufferedInputStream(inputStream);

			// The path is built by FileUtils.getFilePath with the flag set to true, the same flag
			// getFolder uses for local paths.
			String filePath = FileUtils.getFilePath(toLocalFolder, remoteFileName, true);
			if (log.isDebugEnabled()) {
				log.debug("Writing to " + filePath);
			}

			os = new BufferedOutputStream(new FileOutputStream(filePath));

			FileUtils.readStream(is, os);
		
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			// The output is closed first, then the input; each close error is ignored so the
			// finally block never throws.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 
	 * @param nameOfFileToDelete
	 * @param filetransferFolder
	 * @return 1 : for successfully deleting
	 * @return 0 : for failure to delete
	 * @return 3 : for the given file does not exist
	 * @return 2 : for client validation failure
	 * @throws FileTransferException
	 */
	protected int deleteFile(String nameOfFileToDelete, String filetransferFolder) throws FileTransferException {
		if (this.validate() == false) {
			return 2;
		}

		FileObject fo = null;

		try {
			fo = this.getFileObject(nameOfFileToDelete, filetransferFolder, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			// A missing file returns 3 without any delete attempt; an existing file whose delete
			// reports false gives 0.
			if (!fo.exists()) {
				return 3;
			}
			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer(50).append("Deleting file: ").append(fo.getName().getFriendlyURI()).toString());
			}
			boolean delete = fo.delete();
			if (delete) {
				return 1;
			} else {
				return 0;
			}
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 
	 * @param nameOfFolderToCreate
	 * @param filetransferFolder
	 * @return 1 : for successfully created the folder
	 * @return 2 : for client validation failure
	 * @throws FileTransferException 
	 */
	protected int createFolder(String nameOfFolderToCreate, String filetransferFolder) throws FileTransferException {
		if (this.validate() == false) {
			return 2;
		}

		FileObject fo = null;

		try {
			fo = this.getFileObject(nameOfFolderToCreate, filetransferFolder, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			// Any existing resource with that name counts, so a file already at that path also
			// returns 1 and nothing is created.
			if (fo.exists()) { //already exists
				return 1;
			}
			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer(50).append("Creating a folder: ").append(fo.getName().getFriendlyURI()).toString());
			}
			fo.createFolder();
			return 1;
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The path is checked as a whole; resourceExist resolves it with an empty file name.
	 */
	protected boolean folderExists(String folderPath) throws FileTransferException {
		return this.resourceExist(folderPath, FileType.FOLDER);
	}

	/**
	 * This function will return true if the fileName exists
	 * in the folderPath as a file; it doesn't return true if it is actually
	 * a folder.
	 * 
	 * @param folderPath
	 * @return
	 * @throws FileTransferException
	 */
	protected boolean fileExists (String folderPath, String fileName) throws FileTransferException {
		// The folder and name are joined with the flag set to false, the same flag used elsewhere
		// for remote paths.
		String filePath = FileUtils.getFilePath(folderPath, fileName, false);
		return this.resourceExist(filePath, FileType.FILE);
	}
	
	/**
	 * Unlike most operations, a validation failure throws instead of returning a code, since a
	 * boolean has no value for it.
	 */
	private boolean resourceExist(String folderPath, FileType resourceType) throws FileTransferException {
		if (!this.validate()) {
			throw new FileTransferException("Invalid Setting, username or password or servername is missing!");
		}

		FileObject fo = null;
		try {
			fo = this.getFileObject("", folderPath, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			
			// The type must match as well, so a path that exists as a folder gives false when
			// FileType.FILE is asked for.
			return fo.exists() && fo.getType() == resourceType;
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Moves the file into filetransferToFolder, storing it as newNameOfFile.
	 * 
	 * @param nameOfFileToMove
	 * @param filetransferFromFolder
	 * @param newNameOfFile
	 * @param filetransferToFolder
	 * @return
	 * @throws FileTransferException
	 */
	protected int moveFile(String nameOfFileToMove, String filetransferFromFolder, String newNameOfFile, String filetransferToFolder ) throws FileTransferException {

		// Returns 2 on invalid settings, 3 when the source is missing and 1 after moveTo finishes;
		// the target is resolved only once the source is known to exist.
		if (!this.validate()) {
			return 2;
		}

		FileObject fromFo = null;
		FileObject toFo = null;

		try {
			fromFo = this.getFileObject(nameOfFileToMove, filetransferFromFolder, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			if (!fromFo.exists()) {
				return 3;
			}
			toFo = this.getFileObject(newNameOfFile, filetransferToFolder, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());

			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer(50).append("Moving file from ").append(fromFo.getName().getFriendlyURI()).append(" to ").append(toFo.getName().getFriendlyURI()).toString());
			}

			fromFo.moveTo(toFo);
			return 1;

		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			if (fromFo != null) {
				try {
					fromFo.close();
				} catch (IOException e) {
				}
			}
			if (toFo != null) {
				try {
					toFo.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Both arguments are full remote paths, resolved with an empty file name; returns 3 when the
	 * source is missing.
	 */
	protected int copyFile(String sourceFilePath, String destFilePath) throws FileTransferException {

		if (!this.validate()) {
			return 2;
		}

		FileObject fromFo = null;
		FileObject toFo = null;

		try {
			fromFo = this.getFileObject("", sourceFilePath, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			if (!fromFo.exists()) {
				return 3;
			}
			toFo = this.getFileObject("", destFilePath, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());

			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer(50).append("Copying file(s) from ").append(fromFo.getName().getFriendlyURI()).append(" to ").append(toFo.getName().getFriendlyURI()).toString());
			}

			// AllFileSelector selects the source and, when it is a folder, everything under it,
			// which is why the debug message says "file(s)".
			toFo.copyFrom(fromFo, new AllFileSelector());
			return 1;

		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			if (fromFo != null) {
				try {
					fromFo.close();
				} catch (IOException e) {
				}
			}
			if (toFo != null) {
				try {
					toFo.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Joins folder and name, builds the full URI and resolves it on the shared VFS manager. For
	 * example folder "/in" and name "a.txt" give "/in/a.txt"; folder "/in/" adds no second slash;
	 * an empty name with "/in" gives "/in/". The credentials are passed in so the debug line can
	 * rebuild the path with a masked password.
	 */
	private FileObject getFileObject(String nameOfFile, String filetransferDestFolder, String hostname, String username, String password, int port) throws FileSystemException {
		FileSystemOptions fsOptions = this.getFileSystemOptions();

		// The manager is process-wide, the same one closeCache closes.
		DefaultFileSystemManager fsManager = (DefaultFileSystemManager) VFS.getManager();

		String separator = "";
		if (!filetransferDestFolder.endsWith("/")) {
			separator = "/";
		}
		String remoteFolderPath = filetransferDestFolder + separator + nameOfFile;
		String completePath = this.getUploadPathForFile(hostname, username, password, port, remoteFolderPath);
		if (log.isDebugEnabled()){
			// the password is masked so it never reaches the log
			log.debug("Resolving to full filetransfer path : " + this.getUploadPathForFile(hostname, username, "****", port, remoteFolderPath));
		}
		return fsManager.resolveFile(completePath, fsOptions);
	}

	private String getUploadPathForFile(String hostname, String username, String password, int port, String fileName) {
		String filetransferPath = this.getFileTransferPath(hostname, username, password, port);
		// Adds a slash only when the path lacks one, so "in/a.txt" and "/in/a.txt" both end up as
		// ".../in/a.txt" after the port.
		if (!fileName.startsWith("/")) {
			filetransferPath += "/";
		}
		return filetransferPath += fileName;
	}

	protected String getFileTransferPath(String hostname, String username, String password, int port) {
		try {
			username = URLEncoder.encode(username, "UTF-8");
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid user name/password!");
		}

		StringBuffer buff = new StringBuffer(50).append(this.getProtocol()).append("://").append(username).append(":").append(password).append("@").append(hostname).append(":").append(port);

		return buff.toString();
	}


	/**
	 * The local target folder must already exist. When justFolderContent is false, a new local
	 * folder named after the last part of the remote path is made first and the download goes into
	 * it; if mkdir returns false, including when that folder already exists, the call throws.
	 */
	protected int getFolder(String filetransferFolder, String toLocalFolder, BatchTransferProgress batchTransferProgress, boolean justFolderContent, boolean recursive) throws FileTransferException {
		if (!this.validate()) {
			return 2;
		}
		
		// validate the toFolder and make sure that it exists
		File file = new File(toLocalFolder);
		if (!file.exists()) {
			throw new FileTransferException(toLocalFolder + " does not exist!");
		}

		if (!file.isDirectory()) {
			throw new FileTransferException(toLocalFolder + " is not a directory");
		}
		
		try {
			if (!justFolderContent){
				String nameOfFolderToCreate = FileUtils.getFileName(filetransferFolder);
				toLocalFolder = FileUtils.getFilePath(toLocalFolder, nameOfFolderToCreate, true); 
				File newFolder = new File(toLocalFolder);
				boolean mkdir = newFolder.mkdir();
				if (!mkdir){
					throw new FileTransferException(toLocalFolder + " can not be created!");
				}
			}

			// Any failure inside the walk, including one thrown by the mkdir check above, is
			// wrapped as a FileTransferException.
			this.getFolderHelper(filetransferFolder, toLocalFolder, batchTransferProgress, recursive);
			
			return 1;
		} catch (Throwable e) {
			throw new FileTransferException(e);
		}
	}
	
	/**
	 * Lists the remote folder's children; each subfolder gets a local folder and is walked only
	 * when recursive is true, and each other entry is downloaded into the current local folder.
	 */
	private void getFolderHelper(String filetransferFolder, String toLocalFolder, BatchTransferProgress batchTransferProgress, boolean recursive) throws IOException, Exception {
		FileObject fo = this.getFileObject("", filetransferFolder, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
		FileObject[] listFiles = fo.getChildren();
		
		for (int i = 0; i < listFiles.length; i++) {
			FileObject fileObject = listFiles[i];
			String fileObjectName = fileObject.getName().getBaseName();
			String fullFTPPath = FileUtils.getFilePath(filetransferFolder, fileObjectName, false); 
			
			if (fileObject.getType() == FileType.FOLDER){
				String subToLocalFolder = FileUtils.getFilePath(toLocalFolder, fileObjectName, true) ;
				File subDir = new File(subToLocalFolder);
				// The mkdir result is ignored, so an existing local folder is reused; with
				// recursive false the subfolders are still created but left empty.
				subDir.mkdir();

				if (recursive){
					this.getFolderHelper(fullFTPPath, subToLocalFolder, batchTransferProgress, recursive);
				}
			} else {
				this.getFolderFile(fileObject, toLocalFolder, batchTransferProgress);
			}
		}
	}

	/**
	 * Reports start, then error if any, then complete for each file, so transferComplete is called
	 * even after transferError.
	 */
	private void getFolderFile(FileObject fileObject, String toLocalFolder, BatchTransferProgress batchTransferProgress) throws IOException {
		String filePath = fileObject.getName().getPath();


		if (batchTransferProgress != null){
			batchTransferProgress.transferStart(filePath);
		}
		try {
			InputStream retrieveFileStream = fileObject.getContent().getInputStream();
			this.writeToFile(retrieveFileStream, toLocalFolder, fileObject.getName().getBaseName());
		}catch (Throwable ex){
			log.error(ex, ex);
			if (batchTransferProgress != null){
				batchTransferProgress.transferError(filePath, ex);
			}
		}

		if (batchTransferProgress != null){
			batchTransferProgress.transferComplete(filePath);
		}
	}
	
	/**
	 * Returns the base names of all children, folders included, in the order VFS lists them; an
	 * empty folder gives an empty array. No validate call is made here.
	 */
	protected String[] getFileNamesInFolder(String filetransferFolder) throws FileTransferException{
		try {
			FileObject fo = this.getFileObject("", filetransferFolder, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			FileObject[] children = fo.getChildren();

			String[] fileNames = new String[children.length];
			for (int i = 0; i < children.length; i++) {
				FileObject fileObject = children[i];
				fileNames[i] = fileObject.getName().getBaseName();
			}

			return fileNames;

		}catch (Throwable e) {
			throw new FileTransferException(e);
		}
	}
	
	
	/**
	 * Mirrors a local folder onto the server: each subfolder is created remotely before its
	 * contents are sent, and a plain file passed in is sent on its own.
	 */
	private void sendFolderHelper(File fileObj, String filetransferFolder, BatchTransferProgress batchTransferProgress, boolean recursive) throws FileTransferException, IOException {
		if (fileObj.isDirectory()){
			final File[] listFiles = fileObj.listFiles();
			
			for (int i = 0; i < listFiles.length; i++) {
				final File file = listFiles[i];
				if (file.isDirectory()){
					this.createFolder(file.getName(), filetransferFolder);
					// Remote child paths are joined with a plain "/", not through FileUtils.
					String subFiletransferFolder = filetransferFolder + "/" + file.getName();
					// With recursive false the remote subfolders are still created but left empty.
					if (recursive){
						this.sendFolderHelper(file, subFiletransferFolder, batchTransferProgress, recursive);
					}
				}else{
					this.sendFolderFile(file, filetransferFolder,batchTransferProgress);
				}
			}
		} else {
			this.sendFolderFile(fileObj, filetransferFolder,batchTransferProgress);
		}
	}

	/**
	 * Uploads a local folder; when justFolderContent is false a remote folder named after the
	 * local one is created first and used as the target. Returns 2 on invalid settings and 1 once
	 * the walk finishes.
	 */
	protected int sendFolder(String sendingFolder, String filetransferFolder, BatchTransferProgress batchTransferProgress, boolean justFolderContent, boolean recursive) throws FileTransferException {
		if (!this.validate()) {
			return 2;
		}

		final File directory = new File(sendingFolder);

		if (!directory.exists()) {
			throw new FileTransferException(sendingFolder + " does not exist!");
		}
		
		if (!directory.isDirectory()) {
			throw new FileTransferException(sendingFolder + " is not a directory");
		}

		try {
			if (!justFolderContent){
				String nameOfFolderToCreate = FileUtils.getFileName(sendingFolder);
				this.createFolder(nameOfFolderToCreate,filetransferFolder);
				// From here on the walk targets the newly created remote folder instead of the one
				// passed in.
				filetransferFolder = FileUtils.getFilePath(filetransferFolder, nameOfFolderToCreate, false); 
			}

			this.sendFolderHelper(directory, filetransferFolder, batchTransferProgress, recursive);
			
			return 1;
		} catch (Throwable e) {
			throw new FileTransferException(e);
		}
	}

	/**
	 * Uploads one file under its local name, reporting start, error if any, and complete to the
	 * optional progress listener.
	 */
	private void sendFolderFile(File fileObj, String filetransferFolder, BatchTransferProgress batchTransferProgress) throws IOException {
		// The canonical path is both what is uploaded and the key passed to every progress
		// callback.
		String filePath = fileObj.getCanonicalPath();

		if (batchTransferProgress != null){
			batchTransferProgress.transferStart(filePath);
		}
		try {
			this.sendFile(filePath, filetransferFolder);
		}catch (Throwable ex){
			log.error(ex, ex);
			if (batchTransferProgress != null){
				batchTransferProgress.transferError(filePath, ex);
			}
		}
		if (batchTransferProgress != null){
			batchTransferProgress.transferComplete(filePath);
		}		
	}
	
	/**
	 * Throws a FileTransferException if the file doesn't exist
	 * 
	 * @param filePath
	 * @return
	 * @throws FileTransferException
	 */
	protected long getLastModificationTime(String filePath) throws FileTransferException {
		// Throws rather than returning a code because the long result has no value left over for a
		// failure.
		if (!this.validate()) {
			throw new FileTransferException("Invalid Setting, username or password or servername is missing!");
		}

		FileObject fo = null;
		try {
			fo = this.getFileObject("", filePath, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			
			if (!fo.exists()) {
				throw new FileTransferException(filePath + " does not exist");
			}
			
			// VFS reports the time in milliseconds since the epoch, the unit Date and
			// setLastModificationTime also use.
			return fo.getContent().getLastModifiedTime();
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Throws a FileTransferException if the file doesn't exist
	 * 
	 * @param filePath
	 * @return
	 * @throws FileTransferException
	 */
	protected Date getLastModificationTimeDate(String filePath) throws FileTransferException {
		final long lastModificationTime = this.getLastModificationTime(filePath);
		// Wraps the same millisecond value, so a missing file still throws from
		// getLastModificationTime before any Date is built.
		return new Date(lastModificationTime);
	}
	
	/**
	 * Throws on invalid settings or a missing path; a server that refuses the change yields the
	 * exception below, wrapped by the outer catch.
	 */
	protected void setLastModificationTime(final String filePath, final long modificationTime) throws FileTransferException {
		if (!this.validate()) {
			throw new FileTransferException("Invalid Setting, username or password or servername is missing!");
		}

		FileObject fo = null;
		try {
			fo = this.getFileObject("", filePath, this.getServerName(), this.getUsername(), this.getPassword(), this.getPort());
			
			if (!fo.exists()) {
				throw new FileTransferException(filePath + " does not exist");
			}
			
			try {
				fo.getContent().setLastModifiedTime(modificationTime);
			} catch (FileSystemException fse){
				throw new FileTransferException("Could not set the last modified time to " + filePath + ", your server might not support this feature!");
			}
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Servers differ in their ability to set the time, so we can't assume that this will work.
	 * 
	 * @param filePath
	 * @param modificationDate
	 * @throws FileTransferException
	 */
	protected void setLastModificationTimeDate(final String filePath, final Date modificationDate) throws FileTransferException {
		// Converts the Date to milliseconds and delegates, so a null date throws a
		// NullPointerException before any remote call.
		this.setLastModificationTime(filePath, modificationDate.getTime());
	}
	
	/**
	 * Closes the shared VFS manager that getFileObject uses, so it affects every instance of every
	 * subclass, not just one client.
	 */
	public static void closeCache() throws FileTransferException{
		try {
			((DefaultFileSystemManager)VFS.getManager()).close();
		} catch (FileSystemException e) {
			throw new FileTransferException(e);
		}
	}
}
