// Stand-in for the repository client library: document queries.
package com.bo.repo_proxy;

import com.bo.repo_proxy.serialization.AgnosticDocument;
import com.bo.repo_proxy.serialization.Document;
import com.bo.repo_proxy.serialization.DocumentList;
import com.bo.repo_proxy.serialization.FCAddin;
import com.bo.repo_proxy.serialization.FCDocument;
import com.bo.repo_proxy.serialization.FCTemplate;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.repo_proxy.serialization.PdfDocument;
import com.bo.repo_proxy.serialization.WIDocument;
import com.bo.repo_proxy.serialization.XlsDocument;

import java.util.Comparator;
import java.util.List;

public class DocumentFacade {
	private final Repository repository;

	DocumentFacade(Repository repository) {
		this.repository = repository;
	}

	/** Documents of the folder sorted by "SI_KIND" and/or "SI_NAME", in the order given. */
	public DocumentList getAllDocumentsSkelList(InternalSessionInfo s, ObjectIdentifier folder, List sortProperties) {
		return documents(folder.getId(), -1, sortProperties);
	}

	public DocumentList getAllDocumentSkelWithRightsList(InternalSessionInfo s, ObjectIdentifier folder,
			int principalId, List sortProperties) {
		return documents(folder.getId(), principalId, sortProperties);
	}

	private DocumentList documents(int folderId, int principalId, List sortProperties) {
		Comparator<Repository.Item> order = (a, b) -> 0;
		for (Object property : sortProperties) {
			if ("SI_KIND".equals(property)) {
				order = order.thenComparing(item -> item.kind, String.CASE_INSENSITIVE_ORDER);
			} else if ("SI_NAME".equals(property)) {
				order = order.thenComparing(item -> item.name, String.CASE_INSENSITIVE_ORDER);
			}
		}
		List<Repository.Item> items = repository.children("document", folderId);
		items.sort(order);
		DocumentList list = new DocumentList();
		for (Repository.Item item : items) {
			list.collection.add(document(item, repository.rights(item.id, principalId, false)));
		}
		return list;
	}

	private static Document document(Repository.Item item, ObjectRights rights) {
		switch (item.kind) {
		case "FullClient":
			return new FCDocument(item.id, item.name, rights);
		case "Webi":
			return new WIDocument(item.id, item.name, rights);
		case "Agnostic":
			return new AgnosticDocument(item.id, item.name, rights);
		case "FullClientAddin":
			return new FCAddin(item.id, item.name, rights);
		case "FullClientTemplate":
			return new FCTemplate(item.id, item.name, rights);
		case "Excel":
			return new XlsDocument(item.id, item.name, rights);
		case "Pdf":
			return new PdfDocument(item.id, item.name, rights);
		default:
			return new Document(item.id, item.name, item.kind);
		}
	}
}
