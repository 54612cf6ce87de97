/*
 * Overrides the protocol and file-system-option hooks of FileTransferClient for SFTP and stores
 * the server name, port, user name and password that the transfer uses. The getters and setters
 * change these values in place, so a setter call affects only transfers started after it.
 */
package com.velbenia.sftp;

import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemOptions;
import org.apache.commons.vfs.provider.sftp.SftpFileSystemConfigBuilder;

import com.velbenia.FileTransferClient;
import com.velbenia.exception.FileTransferException;

/**
 * SFTP kind of FileTransferClient (commons-vfs sftp provider, JSch at run time).
 */
public class SFTPClient extends FileTransferClient {

	private String serverName;
	private String username;
	private String password;
	/**
	 * The default of 22 comes from the field initializer only; the constructor always overwrites
	 * it with its argument, so a caller that passes 0 gets port 0.
	 */
	private int port = 22;

	public SFTPClient(String serverName, int port, String username, String password) {
		this.serverName = serverName;
		this.port = port;
		this.username = username;
		this.password = password;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String strServerName) {
		this.serverName = strServerName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String strUser) {
		this.username = strUser;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String strPassword) {
		this.password = strPassword;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	protected String getProtocol() {
		return "sftp";
	}

	/**
	 * Builds a new options object on each call, so a setting made here never carries over from an
	 * earlier transfer.
	 */
	protected FileSystemOptions getFileSystemOptions() throws FileSystemException {
		FileSystemOptions options = new FileSystemOptions();
		// the server's key is not checked against a known_hosts file
		SftpFileSystemConfigBuilder.getInstance().setStrictHostKeyChecking(options, "no");
		return options;
	}

	/**
	 * Only delegates to the base class and adds no SFTP-specific step.
	 */
	public int getFile(String remoteFileName, String filetransferFolder, String toLocalFolder) throws FileTransferException {
		return super.getFile(remoteFileName, filetransferFolder, toLocalFolder);
	}
}
