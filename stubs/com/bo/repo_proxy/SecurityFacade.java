// Stand-in for the repository client library: principal, application and rights queries.
package com.bo.repo_proxy;

import com.bo.repo_proxy.serialization.Application;
import com.bo.repo_proxy.serialization.ApplicationList;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.repo_proxy.serialization.RightEntry;
import com.bo.repo_proxy.serialization.User;
import com.bo.repo_proxy.serialization.UserGroup;
import com.bo.repo_proxy.serialization.UserGroupList;
import com.bo.repo_proxy.serialization.UserList;

import java.util.ArrayList;
import java.util.List;

public class SecurityFacade {
	private final Repository repository;

	SecurityFacade(Repository repository) {
		this.repository = repository;
	}

	/** Groups having the parent (a group or the groups root folder) among their parents; all when null. */
	public UserGroupList getUserGroupList(InternalSessionInfo s, ObjectIdentifier parent, int principalId) {
		UserGroupList list = new UserGroupList();
		for (Repository.Item item : repository.children("group", parent == null ? null : parent.getId())) {
			UserGroup group = new UserGroup();
			group.groupId = item.id;
			group.groupName = item.name;
			group.groupRights = repository.rights(item.id, principalId, false);
			list.collection.add(group);
		}
		return list;
	}

	/** Direct members of the group; all users when null. */
	public UserList getUserList(InternalSessionInfo s, ObjectIdentifier group, int principalId) {
		UserList list = new UserList();
		for (Repository.Item item : repository.children("user", group == null ? null : group.getId())) {
			User user = new User();
			user.id = item.id;
			user.name = item.name;
			user.userRights = repository.rights(item.id, principalId, false);
			list.collection.add(user);
		}
		return list;
	}

	public ApplicationList getApplicationList(InternalSessionInfo s, ObjectIdentifier folder, int principalId) {
		ApplicationList list = new ApplicationList();
		for (Repository.Item item : repository.children("application", folder.getId())) {
			Application application = new Application();
			application.id = item.id;
			application.name = item.name;
			application.appRights = repository.rights(item.id, principalId, false);
			list.collection.add(application);
		}
		return list;
	}

	/** Effective or explicit rights; null when the object or the principal is unknown. */
	public ObjectRights getObjectRights(InternalSessionInfo s, ObjectIdentifier object, int principalId,
			boolean explicit) {
		return repository.rights(object.getId(), principalId, explicit);
	}

	/** The RightEntry list that decides the effective value of the right; empty when unset. */
	public List getRightSources(InternalSessionInfo s, ObjectIdentifier object, int principalId, int rightId) {
		List list = new ArrayList();
		for (Repository.Entry entry : repository.deciding(object.getId(), principalId, rightId)) {
			Repository.Item target = repository.item(entry.object);
			Repository.Item principal = repository.item(entry.principal);
			RightEntry source = new RightEntry();
			source.objectName = target.name;
			source.objectKind = target.type;
			source.principalName = principal.name;
			source.principalKind = principal.type;
			source.granted = entry.granted;
			list.add(source);
		}
		return list;
	}
}
