// Stand-in for the repository server: the repository content and its rights rules.
package com.bo.repo_proxy;

import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.repo_proxy.serialization.Right;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Loads an XML file of this form (ids are unique across all elements):
 *
 * <repository>
 *   <right id="3" category="General" kinds="folder document universe connection application user group">
 *     <description lang="en">View objects</description>
 *   </right>
 *   <folder id="1" name="Public Folders" kind="1"/>     root folder: kind is its tree kind
 *   <folder id="11" name="Sales" parent="1"/>          subfolder: the tree kind of its parent
 *   <document id="101" name="Revenue" kind="Webi" parent="11"/>
 *   <universe .../> <connection .../> <application .../>   same attributes as a folder child
 *   <group id="501" name="Everyone" parent="5"/>        parent: groups root folder or parent groups
 *   <user id="601" name="Administrator" password="secret" parent="501 502"/>   parent: its groups
 *   <entry object="11" principal="502" right="3" granted="true"/>
 * </repository>
 *
 * Tree kinds: documents 1, universes 8, connections 16, applications 32, groups 64.
 */
class Repository {

	/** A folder, document, universe, connection, application, group or user. */
	static class Item {
		String type;

		int id;

		String name;

		String kind;

		String password;

		int treeKind;

		int[] parents;
	}

	/** A right granted or denied on an object to a principal. */
	static class Entry {
		int object;

		int principal;

		int right;

		boolean granted;
	}

	private final Map<Integer, Item> items = new LinkedHashMap<>();

	private final List<Right> rights = new ArrayList<>();

	private final Map<Integer, Set<String>> rightKinds = new HashMap<>();

	private final List<Entry> entries = new ArrayList<>();

	Repository(String file) throws Exception {
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(file)).getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (!(nodes.item(i) instanceof Element)) {
				continue;
			}
			Element e = (Element) nodes.item(i);
			if (e.getTagName().equals("right")) {
				Map<String, String> descriptions = new LinkedHashMap<>();
				NodeList list = e.getElementsByTagName("description");
				for (int j = 0; j < list.getLength(); j++) {
					Element d = (Element) list.item(j);
					descriptions.put(d.getAttribute("lang"), d.getTextContent().trim());
				}
				rights.add(new Right(number(e, "id"), e.getAttribute("category"), descriptions));
				rightKinds.put(number(e, "id"), new HashSet<>(Arrays.asList(split(e, "kinds"))));
			} else if (e.getTagName().equals("entry")) {
				Entry entry = new Entry();
				entry.object = number(e, "object");
				entry.principal = number(e, "principal");
				entry.right = number(e, "right");
				entry.granted = Boolean.parseBoolean(e.getAttribute("granted"));
				entries.add(entry);
			} else {
				Item item = new Item();
				item.type = e.getTagName();
				item.id = number(e, "id");
				item.name = e.getAttribute("name");
				item.kind = e.getAttribute("kind");
				item.password = e.getAttribute("password");
				item.parents = Arrays.stream(split(e, "parent")).mapToInt(Integer::parseInt).toArray();
				items.put(item.id, item);
			}
		}
		for (Item item : items.values()) {
			if (item.type.equals("folder")) {
				item.treeKind = treeKind(item);
			}
		}
	}

	private static int number(Element e, String attribute) {
		return Integer.parseInt(e.getAttribute(attribute).trim());
	}

	private static String[] split(Element e, String attribute) {
		String value = e.getAttribute(attribute).trim();
		return value.isEmpty() ? new String[0] : value.split("\\s+");
	}

	private int treeKind(Item folder) {
		if (folder.parents.length == 0) {
			return Integer.parseInt(folder.kind);
		}
		return treeKind(items.get(folder.parents[0]));
	}

	Item item(int id) {
		return items.get(id);
	}

	/** Items of the type that have parentId among their parents (all when null), sorted by name. */
	List<Item> children(String type, Integer parentId) {
		List<Item> list = new ArrayList<>();
		for (Item item : items.values()) {
			if (item.type.equals(type)
					&& (parentId == null || Arrays.stream(item.parents).anyMatch(p -> p == parentId))) {
				list.add(item);
			}
		}
		list.sort(Comparator.comparing(item -> item.name, String.CASE_INSENSITIVE_ORDER));
		return list;
	}

	/** The root folder of the tree kind, or null. */
	Item root(int treeKind) {
		for (Item item : items.values()) {
			if (item.type.equals("folder") && item.parents.length == 0 && item.treeKind == treeKind) {
				return item;
			}
		}
		return null;
	}

	private int[] parents(int id) {
		Item item = items.get(id);
		return item == null ? new int[0] : item.parents;
	}

	/** The principal itself and, transitively, the groups it belongs to. */
	private Set<Integer> principals(int principalId) {
		Set<Integer> result = new HashSet<>();
		Deque<Integer> todo = new ArrayDeque<>();
		todo.add(principalId);
		while (!todo.isEmpty()) {
			int id = todo.poll();
			if (result.add(id)) {
				for (int parent : parents(id)) {
					if (items.containsKey(parent) && items.get(parent).type.equals("group")) {
						todo.add(parent);
					}
				}
			}
		}
		return result;
	}

	/** The entries of the first level (the object, its parents, theirs, ...) that sets the right. */
	List<Entry> deciding(int objectId, int principalId, int rightId) {
		Set<Integer> principals = principals(principalId);
		Set<Integer> visited = new HashSet<>();
		visited.add(objectId);
		List<Integer> level = new ArrayList<>(visited);
		while (!level.isEmpty()) {
			List<Entry> found = new ArrayList<>();
			for (Entry entry : entries) {
				if (entry.right == rightId && level.contains(entry.object)
						&& principals.contains(entry.principal)) {
					found.add(entry);
				}
			}
			if (!found.isEmpty()) {
				return found;
			}
			List<Integer> next = new ArrayList<>();
			for (int id : level) {
				for (int parent : parents(id)) {
					if (items.containsKey(parent) && visited.add(parent)) {
						next.add(parent);
					}
				}
			}
			level = next;
		}
		return new ArrayList<>();
	}

	/** Rights of the principal on the object, explicit or effective; null when either is unknown. */
	ObjectRights rights(int objectId, int principalId, boolean explicit) {
		Item object = items.get(objectId);
		if (object == null || !items.containsKey(principalId)) {
			return null;
		}
		List<Right> known = new ArrayList<>();
		List<Boolean> values = new ArrayList<>();
		for (Right right : rights) {
			if (!rightKinds.get(right.getID()).contains(object.type)) {
				continue;
			}
			List<Entry> found = new ArrayList<>();
			if (explicit) {
				for (Entry entry : entries) {
					if (entry.object == objectId && entry.principal == principalId
							&& entry.right == right.getID()) {
						found.add(entry);
					}
				}
			} else {
				found = deciding(objectId, principalId, right.getID());
			}
			known.add(right);
			values.add(found.isEmpty() ? null : found.stream().allMatch(entry -> entry.granted));
		}
		return new ObjectRights(known.toArray(new Right[0]), values.toArray(new Boolean[0]));
	}
}
