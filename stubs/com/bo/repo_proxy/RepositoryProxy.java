// Stand-in for the repository client library: the entry point to a repository.
package com.bo.repo_proxy;

import com.bo.repo_proxy.serialization.SessionInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RepositoryProxy {
	private final Repository repository;

	private final Map<String, InternalSessionInfo> sessions = Collections.synchronizedMap(new HashMap<>());

	private final FolderFacade folderFacade;

	private final UniverseFacade universeFacade;

	private final DocumentFacade documentFacade;

	private final SecurityFacade securityFacade;

	/** Loads the repository XML file. */
	public RepositoryProxy(String repositoryFile) throws Exception {
		repository = new Repository(repositoryFile);
		folderFacade = new FolderFacade(repository);
		universeFacade = new UniverseFacade(repository);
		documentFacade = new DocumentFacade(repository);
		securityFacade = new SecurityFacade(repository);
	}

	public SessionInfo logon(String userName, String password) throws Exception {
		for (Repository.Item user : repository.children("user", null)) {
			if (user.name.equals(userName) && user.password.equals(password)) {
				String token = UUID.randomUUID().toString();
				sessions.put(token, new InternalSessionInfo(user.id));
				return new SessionInfo(token);
			}
		}
		throw new Exception("Logon refused: unknown user or wrong password");
	}

	/** The session of the token; throws IllegalArgumentException for an unknown or null token. */
	public InternalSessionInfo getSessionRegistry(String logonToken) {
		InternalSessionInfo session = sessions.get(logonToken);
		if (session == null) {
			throw new IllegalArgumentException("Unknown logon token: " + logonToken);
		}
		return session;
	}

	public FolderFacade getFolderFacade() {
		return folderFacade;
	}

	public UniverseFacade getUniverseFacade() {
		return universeFacade;
	}

	public DocumentFacade getDocumentFacade() {
		return documentFacade;
	}

	public SecurityFacade getSecurityFacade() {
		return securityFacade;
	}
}
