/*
 * Keeps a library of page files and section directories under AppPaths.libraryDir, with in-memory
 * indexes of pages by id and by absolute path and of sections by id. Recursive directory walks
 * either load model objects, read raw JSON, collect files or collect ids; reloadPages first
 * renames unnamed files and folders through normalizeFiles (which fills sectionsById) and then
 * indexes every page file through loadPage. loadFromJson merges incoming items with the local
 * ones, empties the library folder, rewrites each item at a path built from its parent chain, and
 * then rebuilds the indexes. Methods that change items save the files, update the maps and fire
 * ChangeEvents through AppContext. Literal strings come from decryptString, which derives them
 * from a static table and caches them.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

public class LibraryManager {

	/**
	 * Page id to loaded config; filled by loadPage, savePageWithIndex, addPageFile and
	 * addBookFile, and cleared only by loadFromJson.
	 */
	HashMap<String,ClientConfig> pagesById = new HashMap<String,ClientConfig>();
	/**
	 * Absolute file path to the same config objects held in pagesById; getPage, touchPage,
	 * hidePage and setPagePath look pages up here, so a page that is not indexed by path gives
	 * null there.
	 */
	HashMap<String,ClientConfig> pagesByPath = new HashMap<String,ClientConfig>();
	/**
	 * Section id to info; normalizeFiles names each section folder after its id, which is why
	 * touchBook and hideBook can look a section up by its folder name.
	 */
	HashMap<String, NewItemInfo> sectionsById = new HashMap<String,NewItemInfo>();

	/**
	 * Does nothing; the indexes stay empty until reloadPages or one of the add/save methods fills
	 * them.
	 */
	public void init() {
	}

	/**
	 * Reads the files on disk rather than the in-memory maps, so unsaved changes to indexed
	 * objects do not appear; each array holds the parsed JSON of one file kind.
	 */
	public JsonObject toJson() {
		JsonArray sections = new JsonArray();
		JsonArray pages = new JsonArray();

		File dir = new File(AppPaths.libraryDir);
		scanJsonFiles(dir,sections,pages);

		JsonObject res = new JsonObject();
		res.put(decryptString(18271, -9527),sections);
		res.put(decryptString(18263, 15067),pages);

		return res;
	}

	/**
	 * Builds a new list on each call, so reordering or trimming it leaves pagesById untouched, but
	 * its elements are the same instances the map holds.
	 */
	public ArrayList<ClientConfig> sortedPages() {
		ArrayList<ClientConfig> list = new ArrayList<ClientConfig>();
		for (String id : pagesById.keySet()) {
			list.add(pagesById.get(id));
		}
		Collections.sort(list,new AscendingComparator(this));
		return list;
	}

	/**
	 * Same as sortedPages except that DescendingComparator sets the order.
	 */
	public ArrayList<ClientConfig> sortedPagesReversed() {
		ArrayList<ClientConfig> list = new ArrayList<ClientConfig>();
		for (String id : pagesById.keySet()) {
			list.add(pagesById.get(id));
		}
		Collections.sort(list,new DescendingComparator(this));
		return list;
	}

	/**
	 * Depth-first walk. listFiles returns null for a path that is not a readable folder, and that
	 * branch is then skipped without error.
	 */
	private void scanDirectory(File dir,ArrayList<NewItemInfo> sections,ArrayList<ClientConfig> pages) {
		File[] list = dir.listFiles();
		if (list != null) {
			for (File f : list) {

				// Page files are matched by a name suffix and section info files by an exact file
				// name; any other file is ignored.
				if (f.isFile()) {
					if (f.getName().endsWith(decryptString(18242,11236))) {
						ClientConfig cfg = new ClientConfig();
						cfg.setFilePath(f.getAbsolutePath());
						try {
							cfg.load();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The config is added even when load threw, so the list can hold an object
						// with only its file path set.
						pages.add(cfg);
					} else if (f.getName().equals(decryptString(18249,11546))) {
						NewItemInfo ni = new NewItemInfo();
						ni.setFilePath(f.getAbsolutePath());
						try {
							ni.load();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// As with pages, a section whose load failed is still added with only its
						// path set.
						sections.add(ni);
					}
				}

				if (f.isDirectory()) {
					scanDirectory(f, sections, pages);
				}
			}
		}
	}

	/**
	 * Mirrors scanDirectory but adds parsed JSON instead of model objects. A file that cannot be
	 * read or parsed adds nothing, so the arrays only hold what parsed; order follows listFiles,
	 * which the platform does not define.
	 */
	private void scanJsonFiles(File dir,JsonArray sections,JsonArray pages) {
		File[] list = dir.listFiles();
		if (list != null) {
			for (File f : list) {

				if (f.isFile()) {
					if (f.getName().endsWith(decryptString(18242,11236))) {
						try {
							pages.add(JsonObject.parse(ComponentFactory.readFile(f.getAbsolutePath())));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (f.getName().equals(decryptString(18249,11546))) {
						try {
							sections.add(JsonObject.parse(ComponentFactory.readFile(f.getAbsolutePath())));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				if (f.isDirectory()) {
					scanJsonFiles(f, sections, pages);
				}
			}
		}
	}

	/**
	 * Order matters here: incoming and local items are fully read into memory before the library
	 * folder is emptied, because everything written afterwards comes only from those in-memory
	 * lists.
	 */
	public void loadFromJson(JsonObject server_info) {
		JsonArray server_sections = server_info.getArray(decryptString(18264,-18487));
		JsonArray server_descriptions = server_info.getArray(decryptString(18241,-15859));

		// Each incoming section and page JSON object becomes a fresh model object through
		// fromJson.
		ArrayList<NewItemInfo> got_sections =new ArrayList<NewItemInfo>();
		for (int i=0;i<server_sections.size();i++) {
			JsonObject section = server_sections.getObject(i);
			NewItemInfo ni = new NewItemInfo();
			ni.fromJson(section);
			got_sections.add(ni);
		}

		ArrayList<ClientConfig> got_configs = new ArrayList<ClientConfig>();
		for (int i=0;i<server_descriptions.size();i++) {
			JsonObject cfg = server_descriptions.getObject(i);
			ClientConfig c = new ClientConfig();
			c.fromJson(cfg);
			got_configs.add(c);
		}

		// Local items are read as raw JSON through scanJsonFiles and then converted, the same
		// route the incoming data takes, so both lists hold objects built the same way before
		// merging.
		ArrayList<NewItemInfo> local_sections = new ArrayList<NewItemInfo>();
		ArrayList<ClientConfig> local_configs = new ArrayList<ClientConfig>();
		JsonArray local_section_json = new JsonArray();
		JsonArray local_config_json = new JsonArray();
		scanJsonFiles(new File(AppPaths.libraryDir),local_section_json,local_config_json);
		for (Object entry : local_section_json.toArray()) {
			JsonObject section = (JsonObject)entry;
			NewItemInfo ni = new NewItemInfo();
			ni.fromJson(section);
			local_sections.add(ni);
		}
		for (Object entry : local_config_json.toArray()) {
			// Null entries are passed over for pages only; the section loop above casts every
			// entry.
			if (entry != null) {
				JsonObject cfg = (JsonObject)entry;
				ClientConfig c = new ClientConfig();
				c.fromJson(cfg);
				local_configs.add(c);
			}
		}

		// ItemUtils.merge combines incoming and local lists; the third argument is a new empty
		// instance of the element type.
		got_sections = ItemUtils.merge(got_sections,local_sections,new NewItemInfo());
		got_configs = ItemUtils.merge(got_configs,local_configs,new ClientConfig());

		ArrayList<ClientConfig> instance_configs = new ArrayList<ClientConfig>();
		for (ClientConfig cfg : got_configs) {
			ItemUtils.isPurgeable(cfg);
			boolean skip = false;
			if (!skip) {
				instance_configs.add(cfg);
			} else {
				Log.info(decryptString(18258,3352)+cfg.getName());
			}
		}
		got_configs = instance_configs;

		ArrayList<NewItemInfo> instance_sections = new ArrayList<NewItemInfo>();
		for (NewItemInfo cfg : got_sections) {
			ItemUtils.isPurgeable(cfg);
			boolean skip = false;
			if (!skip) {
				instance_sections.add(cfg);
			} else {
				Log.info(decryptString(18262,-25227)+cfg.getName());
			}
		}
		got_sections = instance_sections;

		// Id lookups used by the path builders below; when two items share an id, the later one in
		// list order replaces the earlier.
		HashMap<String,NewItemInfo> id_to_book = new HashMap<String,NewItemInfo>();
		HashMap<String,ClientConfig> id_to_page = new HashMap<String,ClientConfig>();
		for (NewItemInfo sec : got_sections) {
			id_to_book.put(sec.getId(), sec);
		}
		for (ClientConfig cfg : got_configs) {
			id_to_page.put(cfg.getId(), cfg);
		}

		// cleanDirectory deletes everything inside the library folder but keeps the folder. If it
		// fails, the error is printed and writing still goes ahead over what remains.
		try {
			FileUtils.cleanDirectory(new File(AppPaths.libraryDir));
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String root_path =AppPaths.libraryDir;
		// Each section is written to bookPath's result; mkdirs creates its own folder and any
		// missing ancestors first, so writeFile has somewhere to go.
		for (NewItemInfo section : got_sections) {
			String path = bookPath(root_path,section,id_to_book);
			// A null path means the parent chain could not be resolved or the path fell outside
			// the library; the item is logged and not written, so after the clean above it no
			// longer exists on disk.
			if (path != null) {
				section.setFilePath(path);
				File parent = new File(section.getFilePath()).getParentFile();
				parent.mkdirs();
				try {
					section.writeFile(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.info(decryptString(18251,27930) + section + decryptString(18260,5588) + section.getParentId());
			}
		}

		// Pages are placed in the folders of their parent sections, found through id_to_book; a
		// page whose section was dropped above gets written to that section's folder, which mkdirs
		// then creates.
		for (ClientConfig cfg : got_configs) {
			String path = pagePath(root_path,cfg,id_to_page,id_to_book);
			if (path != null) {
				cfg.setFilePath(path);
				File parent = new File(cfg.getFilePath()).getParentFile();
				parent.mkdirs();
				try {
					cfg.writeFile(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.info(decryptString(18267,-17662) + cfg.getName() + decryptString(18245,-32704) + cfg + decryptString(18254,-6025) + cfg.getParentId());
			}
		}

		Log.info(decryptString(18265,-9531) + pagesByPath.size());

		// Clearing all three maps before reloadPages makes the indexes reflect only the files just
		// written, not objects from before the merge.
		pagesById.clear();
		pagesByPath.clear();
		sectionsById.clear();
		reloadPages();

		Log.info(decryptString(18266,28168) + pagesByPath.size());

		// RefreshTask runs later on the Swing event dispatch thread, after this method returns.
		SwingUtilities.invokeLater(new RefreshTask(this));
	}

	/**
	 * Page file path is the parent folder, a separator, the page id and the page suffix. Example:
	 * root /lib and a page abc whose parent is section s1 at top level give /lib/s1/abc followed
	 * by the suffix.
	 */
	private String pagePath(String root_path, ClientConfig cfg,
			HashMap<String, ClientConfig> id_to_page,
			HashMap<String, NewItemInfo> id_to_book) {
		String parent = resolvePath(root_path,cfg,id_to_page,id_to_book);
		if (parent != null) {
			String path = parent+File.separator+cfg.getId()+decryptString(18270,6167);
			// Rejects a path whose id or parent ids would lead outside the library once resolved.
			return isInsideDir(root_path, path) ? path : null;
		} else {
			return null;
		}
	}

	/**
	 * Compares canonical paths, which resolve "..", "." and symbolic links. The trailing separator
	 * on the prefix stops sibling folders from matching: with root /lib, /lib2/x fails because it
	 * does not start with /lib/. An IOException counts as outside.
	 */
	private static boolean isInsideDir(String root_path, String path) {
		try {
			String base = new File(root_path).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the folder that holds an item: the library root for a top-level item, otherwise the
	 * parent section's own folder (that section's folder plus the parent id), found by recursing
	 * up the chain. Example: an item with parent s2, where s2 is under top-level s1, gives root,
	 * then /lib/s1, then /lib/s1/s2.
	 */
	private String resolvePath(String root_path, Nameable item, HashMap<String, ClientConfig> id_to_page,
			HashMap<String, NewItemInfo> id_to_book) {
		String path = null;
		// The parent id compared here is the same value normalizeFiles, renamePage and importBook
		// assign to items in the top-level folder.
		if (item.getParentId().equals(decryptString(18250,-2471))) {
			path = root_path;
		} else {
			NewItemInfo section = id_to_book.get(item.getParentId());
			if (section != null) {
				String parent = resolvePath(root_path,section,id_to_page,id_to_book);
				if (parent == null) {
					return null;
				} else {
					if (!parent.endsWith(File.separator)) {
						parent += File.separator;
					}
					path = parent+item.getParentId();
				}
			} else {
				// An unknown parent id makes the whole chain unresolvable, and the caller drops
				// the item.
				path = null;
			}
		}
		return path;
	}

	/**
	 * Info file path is the folder from resolveBookPath, the section id as a folder and the info
	 * file name. Example: a top-level section s1 under /lib gives /lib/s1/ followed by the info
	 * file name.
	 */
	private String bookPath(String root_path, NewItemInfo section,
			HashMap<String, NewItemInfo> id_to_book) {
		String parent = resolveBookPath(root_path,section,id_to_book);
		if (parent != null) {
			String path = parent+File.separator+section.getId()+File.separator+decryptString(18276,-24741);
			return isInsideDir(root_path, path) ? path : null;
		} else {
			return null;
		}
	}

	/**
	 * Unlike resolvePath, this returns the folder containing the section's own folder, and a
	 * section whose own entry or parent is not in id_to_book gets an empty string rather than
	 * null. The path built from that starts at the filesystem root, and isInsideDir drops it
	 * unless the library is that root.
	 */
	private String resolveBookPath(String root_path,NewItemInfo section,HashMap<String,NewItemInfo> id_to_book) {
		String parent = "";
		if (section.getParentId().equals(decryptString(18247,-19656))) {
			parent = root_path;
		} else {
			NewItemInfo me = id_to_book.get(section.getId());
			NewItemInfo parent_book = me == null ? null : id_to_book.get(me.getParentId());
			if (me != null && parent_book != null) {
				parent = resolveBookPath(root_path,parent_book,id_to_book);
				if (!parent.endsWith(File.separator)) {
					parent = parent+File.separator;
				}
				parent = parent+section.getParentId()+File.separator;
			}
		}
		return parent;
	}

	/**
	 * normalizeFiles runs first so every file and folder carries an id name and sectionsById is
	 * filled. The file list is then collected again with collectFiles so it reflects names on disk
	 * after those renames. Only page files are indexed; the maps are not cleared here.
	 */
	public void reloadPages() {
		File root = new File(AppPaths.libraryDir);

		ArrayList<File> fileList = new ArrayList<File>();
		normalizeFiles(root,fileList);

		fileList = new ArrayList<File>();
		collectFiles(new File(AppPaths.libraryDir),fileList);
		for (File file : fileList) {
			if (file.getAbsolutePath().endsWith(decryptString(18242,11236)))
				try {
					loadPage(file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Ids carry a per-kind prefix, so a page and a section with the same bare id stay distinct
	 * entries in the set.
	 */
	public HashSet<String> collectIds() {
		HashSet<String> ids = new HashSet<String>();
		File root = new File(AppPaths.libraryDir);
		collectIdsFrom(root,ids);
		return ids;
	}

	private void collectIdsFrom(File dir,HashSet<String> ids) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					String id = null;
					if (file.getName().endsWith(decryptString(18242,11236))) {
						// Files MetaReader does not consider current are converted and written
						// back in place. If conversion returns null, the file is deleted and gives
						// no id; if the write fails, no id is added either.
						if (! MetaReader.isCurrent(file.getAbsolutePath())){
							JsonObject json = MetaReader.convertPage(file.getAbsolutePath());
							if (json != null) {
								try {
									ComponentFactory.writeToFile(json.toString(),file);
									// A page id is taken from the first 16 characters of its file
									// name, so a page file name shorter than 16 characters makes
									// substring throw.
									id = decryptString(18268,25683) + file.getName().substring(0,16);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								file.delete();
							}
						} else {
							id = decryptString(18259,-15340) + file.getName().substring(0,16);
						}

					} else if (file.getName().equals(decryptString(18249,11546))) {
						if (! MetaReader.isCurrent(file.getAbsolutePath())){
							JsonObject json = MetaReader.convertSection(file.getAbsolutePath());
							if (json != null) {
								try {
									ComponentFactory.writeToFile(json.toString(),file);
									// A section id is the name of the folder holding its info
									// file.
									id = decryptString(18246,-12133) + file.getParentFile().getName();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								file.delete();
							}
						} else {
							id = decryptString(18248,18164) + file.getParentFile().getName();
						}
					}
					if (id != null) {
						ids.add(id);
					}
				}
				if (file.isDirectory()) {
					collectIdsFrom(file,ids);
				}
			}
		}
	}

	/**
	 * Two passes over the same items: the first only logs and notes whether anything is due, and
	 * the second deletes. This lets a backup of the whole library be made only when there is
	 * something to remove.
	 */
	public void purgeExpired() {
		ArrayList<NewItemInfo> sections = new ArrayList<NewItemInfo>();
		ArrayList<ClientConfig> pages = new ArrayList<ClientConfig>();
		scanDirectory(new File(AppPaths.libraryDir),sections,pages);
		boolean found = false;
		// Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000.
		long month = ((30L * 24L) * 3600L) * 1000L;
		for (ClientConfig cfg : pages) {
			if (ItemUtils.isPurgeable(cfg) ) {
				long last_launch = AppContext.getInstance().getUsageTracker().getLastUsed(cfg.getId());
				// An item is due only if ItemUtils.isPurgeable accepts it and the usage tracker
				// reports a positive last-use time more than a month old; a last-use value of zero
				// or below never qualifies.
				if (last_launch > 0L && System.currentTimeMillis() - last_launch > month) {
					File p = new File(cfg.getFilePath());
					Log.info(decryptString(18278,32533)+p.getAbsolutePath()+" "+cfg.getName());
					found = true;
				}
			}
		}
		for (NewItemInfo ni : sections) {
			if (ItemUtils.isPurgeable(ni) ) {
				// For a section, the folder holding its info file is what gets removed, together
				// with everything inside it.
				File p = new File(ni.getFilePath()).getParentFile();
				long last_launch = AppContext.getInstance().getUsageTracker().getLastUsed(ni.getId());
				if (last_launch > 0L && System.currentTimeMillis() - last_launch > month) {
					Log.info(decryptString(18252,-29198)+p.getAbsolutePath()+" "+ni.getName());
					found = true;
				}
			}
		}

		if (found) {
			// The backup folder name is AppPaths.backupDir with the formatted current time
			// appended directly, with no separator added here.
			String date = (new SimpleDateFormat(decryptString(18256,24626))).format(new Date());
			File backup = new File(AppPaths.backupDir + date);
			try {
				FileUtils.copyDirectory(new File(AppPaths.libraryDir), backup);
			} catch (IOException e1) {
				e1.printStackTrace();
				// If the copy fails, the method returns before deleting anything.
				return;
			}

			for (ClientConfig cfg : pages) {
				if (ItemUtils.isPurgeable(cfg) ) {
					long last_launch = AppContext.getInstance().getUsageTracker().getLastUsed(cfg.getId());
					if (last_launch > 0L && System.currentTimeMillis() - last_launch > month) {
						File p = new File(cfg.getFilePath());
						Log.info(decryptString(18243,21364)+p.getAbsolutePath()+" "+cfg.getName());
						// Page files are deleted one by one; File.delete reports failure only
						// through its return value, which is not checked.
						p.delete();
					}
				}
			}
			for (NewItemInfo ni : sections) {
				if (ItemUtils.isPurgeable(ni) ) {
					File p = new File(ni.getFilePath()).getParentFile();
					long last_launch = AppContext.getInstance().getUsageTracker().getLastUsed(ni.getId());
					if (last_launch > 0L && System.currentTimeMillis() - last_launch > month) {
						Log.info(decryptString(18261,22421)+p.getAbsolutePath()+" "+ni.getName());
						try {
							// forceDelete removes the section folder recursively, including page
							// files inside it that the loop above did not remove.
							FileUtils.forceDelete(p);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Renames items that are not yet named by id and records every section in sectionsById. Files
	 * are appended to fileList after any rename.
	 */
	void normalizeFiles(File dir,ArrayList<File> fileList) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() ) {
					// files not yet named by id get a unique name and fresh meta data
					if (!file.getName().endsWith(decryptString(18242,11236))
							&& !file.getName().endsWith(decryptString(18249,11546))) {
						// The base name is kept before renaming so it can become the page's
						// display name.
						String origName=ComponentFactory.baseName(file.getName());
						String uniqueName = ItemUtils.newId();
						String newFileName = uniqueName+decryptString(18242,11236);
						File newFile = new File(file.getParentFile().getAbsolutePath()+File.separator+newFileName);
						file.renameTo(newFile);
						file = newFile;
						try {

							JsonObject config = JsonObject.parse(ComponentFactory.readFile(file.getAbsolutePath()));
							// Only a file whose JSON lacks the checked key gets the name, id,
							// created time and parent written into it; the file is written back in
							// either case.
							if (!config.containsKey(decryptString(18269,-6568))) {
								config.put(decryptString(18255,10555),origName);
								config.put(decryptString(18279,22114),uniqueName);
								long created = System.currentTimeMillis();
								config.put(decryptString(18253,-618),created);
								String parent = file.getParentFile().getName();
								// When the containing folder's name equals this literal, the page
								// gets the top-level parent id instead of the folder name.
								if (parent.equals(decryptString(18240,12612)) == false) {
									config.put(decryptString(18257,624),parent);
								} else {
									config.put(decryptString(18277,22420),decryptString(18250,-2471));
								}
							}
							try {
								ComponentFactory.writeToPath(config.toString(),file.getAbsolutePath());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					fileList.add(file);
				}
				// A folder without an info file is treated as a new section: it is renamed to a
				// new id and given an info file that records its original name, the id, the
				// creation time and its parent.
				if (file.isDirectory()) {
					File infoFile = new File(file.getAbsolutePath()+File.separator+decryptString(18249,11546));
					NewItemInfo ni = null;
					if (infoFile.exists() == false) {
						String origName = file.getName();
						String uniqueName = ItemUtils.newId();
						File newDir = new File(file.getParentFile().getAbsolutePath()+File.separator+uniqueName);
						file.renameTo(newDir);
						// The renamed File replaces the old one, so the info file and the
						// recursion below use the new folder path.
						file = newDir;
						infoFile = new File(file.getAbsolutePath()+File.separator+decryptString(18249,11546));
						ni = new NewItemInfo();
						ni.setName(origName);
						ni.setId(uniqueName);
						long created = System.currentTimeMillis();
						ni.setCreated(created);
						String parent = file.getParentFile().getName();
						if (parent.equals(decryptString(18240,12612)) == false) {
							ni.setParentId(parent);
						} else {
							ni.setParentId(decryptString(18250,-2471));
						}
						ni.setFilePath(infoFile.getAbsolutePath());
						JsonObject json = ni.toJson();
						try {
							ComponentFactory.writeToPath(json.toString(),infoFile.getAbsolutePath());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ni = new NewItemInfo();
						ni.setFilePath(infoFile.getAbsolutePath());
						try {
							ni.load();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Recursion happens after the section is recorded, so a parent section is in
					// sectionsById before any child section.
					sectionsById.put(ni.getId(), ni);
					normalizeFiles(file,fileList);
				}
			}
		}
	}

	/**
	 * A config that fails to load is returned but left out of both maps. The declared exception is
	 * never thrown, because load errors are caught here.
	 */
	public ClientConfig loadPage(String absolutePath) throws Exception {
		ClientConfig cfg = new ClientConfig();
		cfg.setFilePath(absolutePath);
		try {
			cfg.load();
			pagesById.put(cfg.getId(), cfg);
			pagesByPath.put(absolutePath, cfg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cfg;
	}

	/**
	 * The page must already be indexed under from, or cfg_from is null. The parent id is
	 * re-derived from the folder that holds the new path, using the same top-level rule as
	 * normalizeFiles.
	 */
	public void renamePage(String from,String to) {
		ClientConfig cfg_from = getPage(from);

		cfg_from.setFilePath(to);
		String parent = new File(to).getParentFile().getName();
		if (parent.equals(decryptString(18240,12612)) == false) {
			cfg_from.setParentId(parent);
		} else {
			cfg_from.setParentId(decryptString(18250,-2471));
		}
		cfg_from.setModified(System.currentTimeMillis());
		try {
			cfg_from.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The id entry is overwritten with the same object, and the path entry is moved from the
		// old key to the new one.
		try {
			pagesById.put(cfg_from.getId(), cfg_from);
			pagesByPath.remove(from);
			pagesByPath.put(to, cfg_from);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The event carries an empty path and index -1, so listeners learn only that a rename
		// happened.
		AppContext.getInstance().fireEvent(new ChangeEvent("",ChangeEvent.RENAMED,-1));
	}

	/**
	 * The section is found by folder name, which must equal its id in sectionsById; a folder not
	 * recorded there gives null from getBook. Its parent id comes from the enclosing folder name,
	 * with the top-level rule, and every page file below it is then indexed.
	 */
	public void importBook(String path) {
		String bookName = new File(path).getName();
		String parent = new File(path).getParentFile().getName();
		if (parent.equals(decryptString(18240,12612)) == false) {
			// parent OK
		} else {
			parent = decryptString(18250,-2471);
		}
		NewItemInfo book = getBook(bookName);
		book.setParentId(parent);
		book.setModified(System.currentTimeMillis());
		book.setFilePath(path + File.separator + decryptString(18249,11546));
		try {
			book.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList<File> list = new ArrayList<File>();
		collectFiles(new File(path), list);
		for (File file : list) {
			if (file.getName().endsWith(decryptString(18242,11236)))
				try {
					loadPage(file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		AppContext.getInstance().fireEvent(new ChangeEvent("",ChangeEvent.BOOK_CHANGED,-1));
	}

	/**
	 * No id is set here, so the id used for the folder is whatever NewItemInfo holds after
	 * construction. The parent folder's name becomes the parent id, except for the name matched on
	 * the next line, which maps to the top-level parent id.
	 */
	public NewItemInfo createBook(String parent_path,String name) {
		NewItemInfo ni = new NewItemInfo();
		ni.setName(name);
		String parent_name = (new File(parent_path)).getName();
		if (parent_name.equals(decryptString(18244,24099))) {
			parent_name = decryptString(18250,-2471);
		}
		ni.setParentId(parent_name);
		String meta_name = decryptString(18249,11546);
		// Info file path: parent folder, a new folder named after the id, then the info file name.
		String book_path = parent_path + File.separator + ni.getId()+File.separator+meta_name;
		ni.setFilePath(book_path);

		ni.setCreated(System.currentTimeMillis());
		try {
			ni.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The section is recorded before the panel refresh so the refresh can find it.
		sectionsById.put(ni.getId(), ni);

		AppContext.getInstance().getLibraryPanel().refresh();

		return ni;
	}

	public void requestRefresh() {
		AppContext.getInstance().fireEvent(new ChangeEvent("",ChangeEvent.REFRESH,-1));
	}

	/**
	 * Goes through the force-update path: id and file path are kept, and the event type is UPDATED
	 * with index -1.
	 */
	public void savePage(ClientConfig config) {
		savePageWithIndex(config,-1,true);
	}

	/**
	 * With force_update_all false the config is treated as a new page: it gets a fresh id and
	 * creation time, a parent id from its folder name, and a file path of folder, separator, id
	 * and page suffix.
	 */
	public void savePageWithIndex(ClientConfig config,int index,boolean force_update_all) {
		if (!force_update_all) {
			config.setId(ItemUtils.newId());
			config.setCreated(System.currentTimeMillis());

			String parent = new File(config.getDirectory()).getName();
			if (parent.equals(decryptString(18240,12612)) == false) {
				config.setParentId(parent);
			} else {
				config.setParentId(decryptString(18250,-2471));
			}

			config.setFilePath(config.getDirectory() + File.separator + config.getId()+decryptString(18242,11236));
		}
		try {
			String path_before = config.getFilePath();
			config.save();
			String path_after = config.getFilePath();
			boolean is_rename = false;
			// If save leaves a different file path than before, the old path is dropped from
			// pagesByPath and its file deleted, and the event becomes MOVED and carries the old
			// path.
			if (path_before != null && !path_after.equals(path_before)) {
				pagesByPath.remove(path_before);
				pagesByPath.put(path_after, config);
				new File(path_before).delete();
				is_rename = true;
			}
			pagesById.put(config.getId(), config);
			pagesByPath.put(config.getFilePath(), config);
			String file_path = config.getFilePath();
			int update = ChangeEvent.SAVED;
			if (is_rename) {
				update = ChangeEvent.MOVED;
			}
			// force_update_all overrides both SAVED and MOVED. Example: a forced save that also
			// changed the path still fires UPDATED, and the old path is still set on the event.
			if (force_update_all) {
				update = ChangeEvent.UPDATED;
			}
			ChangeEvent ev = new ChangeEvent(file_path,update,index);
			ev.setPath(file_path);
			if (is_rename) {
				ev.setOldPath(path_before);
			}
			AppContext.getInstance().fireEvent(ev);

			// PageUpdateTask runs on the main window's worker after the event has fired.
			AppContext.getInstance().getMainWindow().getWorker().submit(new PageUpdateTask(this,config));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the loaded id is already indexed, the file gets a new id and is saved again, so the
	 * existing entry is not replaced. A load or save failure is rethrown before anything is
	 * indexed or fired.
	 */
	public void addPageFile(File afile) throws Exception {
		ClientConfig cfg = new ClientConfig();
		try {
			cfg.setFilePath(afile.getAbsolutePath());
			cfg.load();
			if (this.pagesById.containsKey(cfg.getId())) {
				cfg.setId(ItemUtils.newId());
				cfg.save();
			}
		} catch (Exception e) {
			throw e;
		}
		pagesByPath.put(cfg.getFilePath(), cfg);
		pagesById.put(cfg.getId(), cfg);
		pagesByPath.put(cfg.getFilePath(), cfg);
		String file_path = cfg.getFilePath();
		int update = ChangeEvent.SAVED;
		ChangeEvent ev = new ChangeEvent(file_path,update,0);
		ev.setPath(file_path);
		AppContext.getInstance().fireEvent(ev);

		AppContext.getInstance().getMainWindow().getWorker().submit(new FileAddedTask(this,cfg));

	}

	/**
	 * The id is copied from the page already indexed at this path, so the file must have been
	 * indexed before or pagesByPath.get returns null. The indexed object is then replaced by the
	 * reloaded one.
	 */
	public void addBookFile(File afile) throws Exception {
		ClientConfig cfg = new ClientConfig();
		cfg.setFilePath(afile.getAbsolutePath());
		cfg.load();
		cfg.setId(pagesByPath.get(afile.getAbsolutePath()).getId());
		cfg.save();
		pagesByPath.put(cfg.getFilePath(), cfg);
		pagesById.put(cfg.getId(), cfg);
		pagesByPath.put(cfg.getFilePath(), cfg);
		String file_path = cfg.getFilePath();
		int update = ChangeEvent.UPDATED;
		ChangeEvent ev = new ChangeEvent(file_path,update,0);
		ev.setPath(file_path);
		AppContext.getInstance().fireEvent(ev);
		AppContext.getInstance().getMainWindow().getWorker().submit(new FolderAddedTask(this,cfg));
	}

	/**
	 * PAGE_OPENED is fired before and after the update. The last-opened time is saved to the file,
	 * and markUsed records use in the usage tracker that purgeExpired reads last-use times from.
	 */
	public void touchPage(String file_path) {
		ChangeEvent touch_event = new ChangeEvent(file_path,ChangeEvent.PAGE_OPENED,-1);
		touch_event.setPath(file_path);
		AppContext.getInstance().fireEvent(touch_event);

		// The path must be indexed, or cfg is null.
		ClientConfig cfg = pagesByPath.get(file_path);
		cfg.setLastOpened(System.currentTimeMillis());
		try {
			cfg.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppContext.getInstance().getUsageTracker().markUsed(cfg.getId(), cfg.getName(), LoadMode.PAGE);

		AppContext.getInstance().getLibraryPanel().refresh();

		AppContext.getInstance().fireEvent(new ChangeEvent(cfg.getFilePath(),ChangeEvent.PAGE_OPENED,-1));
	}

	/**
	 * The section is looked up by folder name, which is its id, and only its modified time is
	 * updated and saved.
	 */
	public void touchBook(String book_path) {
		ChangeEvent touch_event = new ChangeEvent(book_path,ChangeEvent.BOOK_OPENED,-1);
		touch_event.setPath(book_path);
		AppContext.getInstance().fireEvent(touch_event);

		String name = (new File(book_path)).getName();
		NewItemInfo ni = sectionsById.get(name);
		ni.setModified(System.currentTimeMillis());
		try {
			ni.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppContext.getInstance().getUsageTracker().markUsed(ni.getId(), ni.getName(), LoadMode.BOOK);

		AppContext.getInstance().getLibraryPanel().refresh();
	}

	/**
	 * Unlike touchPage, nothing is written to the page file; only the usage tracker records the
	 * page as hidden.
	 */
	public void hidePage(String file_path) {
		ChangeEvent hide_event = new ChangeEvent(file_path,ChangeEvent.PAGE_HIDDEN,-1);
		hide_event.setPath(file_path);
		AppContext.getInstance().fireEvent(hide_event);

		ClientConfig cfg = pagesByPath.get(file_path);
		AppContext.getInstance().getUsageTracker().markHidden(cfg.getId(), cfg.getName(), LoadMode.PAGE);
		AppContext.getInstance().getLibraryPanel().refresh();

		AppContext.getInstance().fireEvent(new ChangeEvent(cfg.getFilePath(),ChangeEvent.PAGE_HIDDEN,-1));
	}

	/**
	 * The event fired here is BOOK_CHANGED. The section must be in sectionsById under its folder
	 * name.
	 */
	public void hideBook(String book_path) {
		ChangeEvent hide_event = new ChangeEvent(book_path,ChangeEvent.BOOK_CHANGED,-1);
		hide_event.setPath(book_path);
		AppContext.getInstance().fireEvent(hide_event);

		String name = (new File(book_path)).getName();
		NewItemInfo ni = sectionsById.get(name);

		AppContext.getInstance().getUsageTracker().markHidden(ni.getId(), ni.getName(), LoadMode.BOOK);
		AppContext.getInstance().getLibraryPanel().refresh();
	}

	/**
	 * Looks up by section id, which is also the section's folder name.
	 */
	public NewItemInfo getBook(String bookName) {
		return sectionsById.get(bookName);
	}

	/**
	 * Looks up by absolute file path.
	 */
	public ClientConfig getPage(String pagePath) {
		return pagesByPath.get(pagePath);
	}

	/**
	 * Gives a new config that is not added to either map; a load failure is printed and the object
	 * is returned with only its path set.
	 */
	public ClientConfig createPageFrom(String config_path) {
		ClientConfig cfg = new ClientConfig();
		cfg.setFilePath(config_path);
		try {
			cfg.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cfg;
	}	

	/**
	 * The button's page is cleared first so reloadHolderPage builds a new one. The path comes from
	 * the indexed page with the same id, so the old id must still be in pagesById.
	 */
	public ClientConfig loadPageFromHolder(ActionButton2 button) {
		ClientConfig old = button.getPage();
		button.setPage(null);
		return reloadHolderPage(button,findPage(old.getId()).getFilePath());
	}
	
	/**
	 * The button keeps its existing config when it already points at config_path; otherwise, or
	 * when it has none, a new unindexed config is loaded and stored on the button.
	 */
	public ClientConfig reloadHolderPage(ActionButton2 button,String config_path) {
		ClientConfig cfg = button.getPage();
		if (cfg == null) {
			ClientConfig new_page=createPageFrom(config_path);
			button.setPage(new_page);
			return new_page;
		} else {
			if (!cfg.getFilePath().equals(config_path)) {
				ClientConfig new_page=createPageFrom(config_path);
				button.setPage(new_page);
				cfg = new_page;
			}
		}
		return cfg;
	}	

	/**
	 * Looks up by page id.
	 */
	public ClientConfig findPage(String page_id) {
		return pagesById.get(page_id);
	}

	/**
	 * Changes only the in-memory path and pagesByPath; no file is moved or saved. The old path
	 * must be indexed, or cfg is null.
	 */
	public void setPagePath(String oldPath, String newPath,boolean exists) {		
		ClientConfig cfg = pagesByPath.get(oldPath);
		cfg.setFilePath(newPath);
		pagesByPath.remove(oldPath);
		pagesByPath.put(newPath, cfg);
	}

	/**
	 * Collects every regular file below dir, depth-first and in listFiles order, with no filter by
	 * name.
	 */
	void collectFiles(File dir,ArrayList<File> fileList) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() ) {
					fileList.add(file);
				}
				if (file.isDirectory()) {
					collectFiles(file,fileList);
				}
			}
		}
	}

	/**
	 * The id selects a table slot by xor with 0x4745, keeping 16 bits. Example: 18271 is 0x475F,
	 * and 0x475F ^ 0x4745 = 0x1A, which is slot 26. A slot with no table entry gives an empty
	 * string and is not cached; otherwise the derived string is computed once and stored in
	 * decryptedStrings.
	 */
	private static String decryptString(int id, int seed) {

		int arrayIndex = (id ^ 0x4745) & 0xFFFF;

		// cache decrypted string per id
		if (encryptedStrings[arrayIndex] == null) return "";
		if (decryptedStrings[arrayIndex] == null) {
			char[] array = encryptedStrings[arrayIndex].toCharArray();

			// Two 8-bit keys start from the seed's low and high bytes, minus a value chosen by the
			// entry's first character. Example: seed -9527 masked to 16 bits is 0xDAC9, so lo
			// starts from 0xC9 and hi from 0xDA.
			int lo = (seed & 0xFF);		
			int keyStart;

			switch(array[0] & 0xFF) {
			case 0: { keyStart=0x85; lo-=keyStart;} break;
			case 1: { keyStart=0x19; lo-=keyStart;} break;
			case 2: { keyStart=0x5;  lo-=keyStart;} break;
			case 3: { keyStart=0x40; lo-=keyStart;} break;
			case 4: { keyStart=0x18; lo-=keyStart;} break;
			case 5: { keyStart=0x36; lo-=keyStart;} break;
			case 6: { keyStart=0xa3; lo-=keyStart;} break;
			case 7: { keyStart=0xbf; lo-=keyStart;} break;
			case 8: { keyStart=0x68; lo-=keyStart;} break;
			case 9: { keyStart=0xb3; lo-=keyStart;} break;
			case 0xa: { keyStart=0xb8; lo-=keyStart;} break;
			case 0xb: { keyStart=0xfd; lo-=keyStart;} break;
			case 0xc: { keyStart=0x4e; lo-=keyStart;} break;
			case 0xd: { keyStart=0x14; lo-=keyStart;} break;
			case 0xe: { keyStart=0x22; lo-=keyStart;} break;
			case 0xf: { keyStart=0xfa; lo-=keyStart;} break;
			case 0x10: { keyStart=0x37; lo-=keyStart;} break;
			case 0x11: { keyStart=0x6f; lo-=keyStart;} break;
			case 0x12: { keyStart=0xa8; lo-=keyStart;} break;
			case 0x13: { keyStart=0x52; lo-=keyStart;} break;
			case 0x14: { keyStart=0xdc; lo-=keyStart;} break;
			case 0x15: { keyStart=0xc0; lo-=keyStart;} break;
			case 0x16: { keyStart=0x1a; lo-=keyStart;} break;
			case 0x17: { keyStart=0xc2; lo-=keyStart;} break;
			case 0x18: { keyStart=0x4d; lo-=keyStart;} break;
			case 0x19: { keyStart=0x98; lo-=keyStart;} break;
			case 0x1a: { keyStart=0xe6; lo-=keyStart;} break;
			case 0x1b: { keyStart=0x99; lo-=keyStart;} break;
			case 0x1c: { keyStart=0xb2; lo-=keyStart;} break;
			case 0x1d: { keyStart=0x5a; lo-=keyStart;} break;
			case 0x1e: { keyStart=0x87; lo-=keyStart;} break;
			case 0x1f: { keyStart=0x25; lo-=keyStart;} break;
			case 0x20: { keyStart=0xbd; lo-=keyStart;} break;
			case 0x21: { keyStart=0x12; lo-=keyStart;} break;
			case 0x22: { keyStart=0x51; lo-=keyStart;} break;
			case 0x23: { keyStart=0x88; lo-=keyStart;} break;
			case 0x24: { keyStart=0x3c; lo-=keyStart;} break;
			case 0x25: { keyStart=0x75; lo-=keyStart;} break;
			case 0x26: { keyStart=0xe2; lo-=keyStart;} break;
			case 0x27: { keyStart=0xa7; lo-=keyStart;} break;
			case 0x28: { keyStart=0xf8; lo-=keyStart;} break;
			case 0x29: { keyStart=0xcb; lo-=keyStart;} break;
			case 0x2a: { keyStart=0xb1; lo-=keyStart;} break;
			case 0x2b: { keyStart=0x77; lo-=keyStart;} break;
			case 0x2c: { keyStart=0xfb; lo-=keyStart;} break;
			case 0x2d: { keyStart=0x53; lo-=keyStart;} break;
			case 0x2e: { keyStart=0x2e; lo-=keyStart;} break;
			case 0x2f: { keyStart=0xd2; lo-=keyStart;} break;
			case 0x30: { keyStart=0x73; lo-=keyStart;} break;
			case 0x31: { keyStart=0x10; lo-=keyStart;} break;
			case 0x32: { keyStart=0x3e; lo-=keyStart;} break;
			case 0x33: { keyStart=0xe9; lo-=keyStart;} break;
			case 0x34: { keyStart=0x39; lo-=keyStart;} break;
			case 0x35: { keyStart=0x8d; lo-=keyStart;} break;
			case 0x36: { keyStart=0xe;  lo-=keyStart;} break;
			case 0x37: { keyStart=0x9e; lo-=keyStart;} break;
			case 0x38: { keyStart=0x9f; lo-=keyStart;} break;
			case 0x39: { keyStart=0x1d; lo-=keyStart;} break;
			case 0x3a: { keyStart=0x66; lo-=keyStart;} break;
			case 0x3b: { keyStart=0x24; lo-=keyStart;} break;
			case 0x3c: { keyStart=0xb9; lo-=keyStart;} break;
			case 0x3d: { keyStart=0x11; lo-=keyStart;} break;
			case 0x3e: { keyStart=0x46; lo-=keyStart;} break;
			case 0x3f: { keyStart=0xea; lo-=keyStart;} break;
			case 0x40: { keyStart=0x21; lo-=keyStart;} break;
			case 0x41: { keyStart=0x42; lo-=keyStart;} break;
			case 0x42: { keyStart=0xaa; lo-=keyStart;} break;
			case 0x43: { keyStart=0xa4; lo-=keyStart;} break;
			case 0x44: { keyStart=0xf1; lo-=keyStart;} break;
			case 0x45: { keyStart=0xa6; lo-=keyStart;} break;
			case 0x46: { keyStart=0xce; lo-=keyStart;} break;
			case 0x47: { keyStart=0xed; lo-=keyStart;} break;
			case 0x48: { keyStart=0x8e; lo-=keyStart;} break;
			case 0x49: { keyStart=0xa1; lo-=keyStart;} break;
			case 0x4a: { keyStart=0x27; lo-=keyStart;} break;
			case 0x4b: { keyStart=0xa0; lo-=keyStart;} break;
			case 0x4c: { keyStart=0xee; lo-=keyStart;} break;
			case 0x4d: { keyStart=0xf;  lo-=keyStart;} break;
			case 0x4e: { keyStart=0x9d; lo-=keyStart;} break;
			case 0x4f: { keyStart=0xe4; lo-=keyStart;} break;
			case 0x50: { keyStart=0x9a; lo-=keyStart;} break;
			case 0x51: { keyStart=0xf2; lo-=keyStart;} break;
			case 0x52: { keyStart=0x48; lo-=keyStart;} break;
			case 0x53: { keyStart=0xac; lo-=keyStart;} break;
			case 0x54: { keyStart=0x1b; lo-=keyStart;} break;
			case 0x55: { keyStart=0xc5; lo-=keyStart;} break;
			case 0x56: { keyStart=0xb4; lo-=keyStart;} break;
			case 0x57: { keyStart=0xaf; lo-=keyStart;} break;
			case 0x58: { keyStart=0x0;  lo-=keyStart;} break;
			case 0x59: { keyStart=0x47; lo-=keyStart;} break;
			case 0x5a: { keyStart=0x81; lo-=keyStart;} break;
			case 0x5b: { keyStart=0xb7; lo-=keyStart;} break;
			case 0x5c: { keyStart=0x13; lo-=keyStart;} break;
			case 0x5d: { keyStart=0x63; lo-=keyStart;} break;
			case 0x5e: { keyStart=0xec; lo-=keyStart;} break;
			case 0x5f: { keyStart=0x6e; lo-=keyStart;} break;
			case 0x60: { keyStart=0xe3; lo-=keyStart;} break;
			case 0x61: { keyStart=0xd4; lo-=keyStart;} break;
			case 0x62: { keyStart=0xba; lo-=keyStart;} break;
			case 0x63: { keyStart=0xdb; lo-=keyStart;} break;
			case 0x64: { keyStart=0x30; lo-=keyStart;} break;
			case 0x65: { keyStart=0x1c; lo-=keyStart;} break;
			case 0x66: { keyStart=0xa2; lo-=keyStart;} break;
			case 0x67: { keyStart=0x54; lo-=keyStart;} break;
			case 0x68: { keyStart=0xca; lo-=keyStart;} break;
			case 0x69: { keyStart=0x6;  lo-=keyStart;} break;
			case 0x6a: { keyStart=0x3;  lo-=keyStart;} break;
			case 0x6b: { keyStart=0x82; lo-=keyStart;} break;
			case 0x6c: { keyStart=0xfe; lo-=keyStart;} break;
			case 0x6d: { keyStart=0x55; lo-=keyStart;} break;
			case 0x6e: { keyStart=0x2d; lo-=keyStart;} break;
			case 0x6f: { keyStart=0x1f; lo-=keyStart;} break;
			case 0x70: { keyStart=0x7d; lo-=keyStart;} break;
			case 0x71: { keyStart=0x86; lo-=keyStart;} break;
			case 0x72: { keyStart=0x64; lo-=keyStart;} break;
			case 0x73: { keyStart=0xb0; lo-=keyStart;} break;
			case 0x74: { keyStart=0x8c; lo-=keyStart;} break;
			case 0x75: { keyStart=0x94; lo-=keyStart;} break;
			case 0x76: { keyStart=0x1;  lo-=keyStart;} break;
			case 0x77: { keyStart=0xdd; lo-=keyStart;} break;
			case 0x78: { keyStart=0x8;  lo-=keyStart;} break;
			case 0x79: { keyStart=0x3b; lo-=keyStart;} break;
			case 0x7a: { keyStart=0x69; lo-=keyStart;} break;
			case 0x7b: { keyStart=0x84; lo-=keyStart;} break;
			case 0x7c: { keyStart=0xb5; lo-=keyStart;} break;
			case 0x7d: { keyStart=0xab; lo-=keyStart;} break;
			case 0x7e: { keyStart=0x74; lo-=keyStart;} break;
			case 0x7f: { keyStart=0x2c; lo-=keyStart;} break;
			case 0x80: { keyStart=0x45; lo-=keyStart;} break;
			case 0x81: { keyStart=0x35; lo-=keyStart;} break;
			case 0x82: { keyStart=0xda; lo-=keyStart;} break;
			case 0x83: { keyStart=0xa;  lo-=keyStart;} break;
			case 0x84: { keyStart=0x26; lo-=keyStart;} break;
			case 0x85: { keyStart=0xc4; lo-=keyStart;} break;
			case 0x86: { keyStart=0xcc; lo-=keyStart;} break;
			case 0x87: { keyStart=0xc;  lo-=keyStart;} break;
			case 0x88: { keyStart=0xf7; lo-=keyStart;} break;
			case 0x89: { keyStart=0x9b; lo-=keyStart;} break;
			case 0x8a: { keyStart=0x58; lo-=keyStart;} break;
			case 0x8b: { keyStart=0x6d; lo-=keyStart;} break;
			case 0x8c: { keyStart=0x4a; lo-=keyStart;} break;
			case 0x8d: { keyStart=0xb;  lo-=keyStart;} break;
			case 0x8e: { keyStart=0x80; lo-=keyStart;} break;
			case 0x8f: { keyStart=0x5e; lo-=keyStart;} break;
			case 0x90: { keyStart=0xdf; lo-=keyStart;} break;
			case 0x91: { keyStart=0x6c; lo-=keyStart;} break;
			case 0x92: { keyStart=0xff; lo-=keyStart;} break;
			case 0x93: { keyStart=0xc3; lo-=keyStart;} break;
			case 0x94: { keyStart=0x2a; lo-=keyStart;} break;
			case 0x95: { keyStart=0xb6; lo-=keyStart;} break;
			case 0x96: { keyStart=0x60; lo-=keyStart;} break;
			case 0x97: { keyStart=0x3f; lo-=keyStart;} break;
			case 0x98: { keyStart=0xc1; lo-=keyStart;} break;
			case 0x99: { keyStart=0xd7; lo-=keyStart;} break;
			case 0x9a: { keyStart=0x79; lo-=keyStart;} break;
			case 0x9b: { keyStart=0x38; lo-=keyStart;} break;
			case 0x9c: { keyStart=0x78; lo-=keyStart;} break;
			case 0x9d: { keyStart=0xeb; lo-=keyStart;} break;
			case 0x9e: { keyStart=0x3d; lo-=keyStart;} break;
			case 0x9f: { keyStart=0xf6; lo-=keyStart;} break;
			case 0xa0: { keyStart=0x8a; lo-=keyStart;} break;
			case 0xa1: { keyStart=0x50; lo-=keyStart;} break;
			case 0xa2: { keyStart=0xcd; lo-=keyStart;} break;
			case 0xa3: { keyStart=0x91; lo-=keyStart;} break;
			case 0xa4: { keyStart=0xae; lo-=keyStart;} break;
			case 0xa5: { keyStart=0x20; lo-=keyStart;} break;
			case 0xa6: { keyStart=0xef; lo-=keyStart;} break;
			case 0xa7: { keyStart=0x33; lo-=keyStart;} break;
			case 0xa8: { keyStart=0x90; lo-=keyStart;} break;
			case 0xa9: { keyStart=0x8f; lo-=keyStart;} break;
			case 0xaa: { keyStart=0x57; lo-=keyStart;} break;
			case 0xab: { keyStart=0x76; lo-=keyStart;} break;
			case 0xac: { keyStart=0x7b; lo-=keyStart;} break;
			case 0xad: { keyStart=0xad; lo-=keyStart;} break;
			case 0xae: { keyStart=0xf3; lo-=keyStart;} break;
			case 0xaf: { keyStart=0xd8; lo-=keyStart;} break;
			case 0xb0: { keyStart=0xbc; lo-=keyStart;} break;
			case 0xb1: { keyStart=0x61; lo-=keyStart;} break;
			case 0xb2: { keyStart=0x34; lo-=keyStart;} break;
			case 0xb3: { keyStart=0x4c; lo-=keyStart;} break;
			case 0xb4: { keyStart=0x32; lo-=keyStart;} break;
			case 0xb5: { keyStart=0x1e; lo-=keyStart;} break;
			case 0xb6: { keyStart=0x83; lo-=keyStart;} break;
			case 0xb7: { keyStart=0x5f; lo-=keyStart;} break;
			case 0xb8: { keyStart=0x71; lo-=keyStart;} break;
			case 0xb9: { keyStart=0x96; lo-=keyStart;} break;
			case 0xba: { keyStart=0x7;  lo-=keyStart;} break;
			case 0xbb: { keyStart=0x29; lo-=keyStart;} break;
			case 0xbc: { keyStart=0x28; lo-=keyStart;} break;
			case 0xbd: { keyStart=0x43; lo-=keyStart;} break;
			case 0xbe: { keyStart=0xe8; lo-=keyStart;} break;
			case 0xbf: { keyStart=0xc7; lo-=keyStart;} break;
			case 0xc0: { keyStart=0x5b; lo-=keyStart;} break;
			case 0xc1: { keyStart=0xde; lo-=keyStart;} break;
			case 0xc2: { keyStart=0xfc; lo-=keyStart;} break;
			case 0xc3: { keyStart=0x7e; lo-=keyStart;} break;
			case 0xc4: { keyStart=0xe7; lo-=keyStart;} break;
			case 0xc5: { keyStart=0x23; lo-=keyStart;} break;
			case 0xc6: { keyStart=0xbe; lo-=keyStart;} break;
			case 0xc7: { keyStart=0xa9; lo-=keyStart;} break;
			case 0xc8: { keyStart=0x5c; lo-=keyStart;} break;
			case 0xc9: { keyStart=0x15; lo-=keyStart;} break;
			case 0xca: { keyStart=0x7c; lo-=keyStart;} break;
			case 0xcb: { keyStart=0x17; lo-=keyStart;} break;
			case 0xcc: { keyStart=0x93; lo-=keyStart;} break;
			case 0xcd: { keyStart=0xcf; lo-=keyStart;} break;
			case 0xce: { keyStart=0xd1; lo-=keyStart;} break;
			case 0xcf: { keyStart=0x4b; lo-=keyStart;} break;
			case 0xd0: { keyStart=0xe5; lo-=keyStart;} break;
			case 0xd1: { keyStart=0xd5; lo-=keyStart;} break;
			case 0xd2: { keyStart=0xf5; lo-=keyStart;} break;
			case 0xd3: { keyStart=0x65; lo-=keyStart;} break;
			case 0xd4: { keyStart=0x92; lo-=keyStart;} break;
			case 0xd5: { keyStart=0x72; lo-=keyStart;} break;
			case 0xd6: { keyStart=0xe1; lo-=keyStart;} break;
			case 0xd7: { keyStart=0xf4; lo-=keyStart;} break;
			case 0xd8: { keyStart=0x7f; lo-=keyStart;} break;
			case 0xd9: { keyStart=0x62; lo-=keyStart;} break;
			case 0xda: { keyStart=0x4f; lo-=keyStart;} break;
			case 0xdb: { keyStart=0x9;  lo-=keyStart;} break;
			case 0xdc: { keyStart=0x6a; lo-=keyStart;} break;
			case 0xdd: { keyStart=0x8b; lo-=keyStart;} break;
			case 0xde: { keyStart=0xd3; lo-=keyStart;} break;
			case 0xdf: { keyStart=0x67; lo-=keyStart;} break;
			case 0xe0: { keyStart=0x5d; lo-=keyStart;} break;
			case 0xe1: { keyStart=0xa5; lo-=keyStart;} break;
			case 0xe2: { keyStart=0xf9; lo-=keyStart;} break;
			case 0xe3: { keyStart=0x97; lo-=keyStart;} break;
			case 0xe4: { keyStart=0x2f; lo-=keyStart;} break;
			case 0xe5: { keyStart=0xbb; lo-=keyStart;} break;
			case 0xe6: { keyStart=0xe0; lo-=keyStart;} break;
			case 0xe7: { keyStart=0x16; lo-=keyStart;} break;
			case 0xe8: { keyStart=0x49; lo-=keyStart;} break;
			case 0xe9: { keyStart=0xd;  lo-=keyStart;} break;
			case 0xea: { keyStart=0xc6; lo-=keyStart;} break;
			case 0xeb: { keyStart=0xd0; lo-=keyStart;} break;
			case 0xec: { keyStart=0x59; lo-=keyStart;} break;
			case 0xed: { keyStart=0xd6; lo-=keyStart;} break;
			case 0xee: { keyStart=0x4;  lo-=keyStart;} break;
			case 0xef: { keyStart=0x31; lo-=keyStart;} break;
			case 0xf0: { keyStart=0xc8; lo-=keyStart;} break;
			case 0xf1: { keyStart=0xf0; lo-=keyStart;} break;
			case 0xf2: { keyStart=0x44; lo-=keyStart;} break;
			case 0xf3: { keyStart=0x95; lo-=keyStart;} break;
			case 0xf4: { keyStart=0xc9; lo-=keyStart;} break;
			case 0xf5: { keyStart=0x89; lo-=keyStart;} break;
			case 0xf6: { keyStart=0x6b; lo-=keyStart;} break;
			case 0xf7: { keyStart=0xd9; lo-=keyStart;} break;
			case 0xf8: { keyStart=0x2;  lo-=keyStart;} break;
			case 0xf9: { keyStart=0x7a; lo-=keyStart;} break;
			case 0xfa: { keyStart=0x2b; lo-=keyStart;} break;
			case 0xfb: { keyStart=0x9c; lo-=keyStart;} break;
			case 0xfc: { keyStart=0x56; lo-=keyStart;} break;
			case 0xfd: { keyStart=0x41; lo-=keyStart;} break;
			case 0xfe: { keyStart=0x70; lo-=keyStart;} break;
			default: { keyStart=0x3a; lo-=keyStart;} break;
			}

			int hi = ((seed&0xffff) >>> 8) - keyStart;
			// Both keys are brought back into 0..255 after the subtraction, so a seed byte smaller
			// than keyStart wraps around.
			if (lo<0) lo += 256;
			if (hi<0) hi += 256;
			for (int i = 0; i < array.length; i++) {

				// Even positions use lo and odd positions use hi. After each character the key is
				// rotated right by 3 within 8 bits and xored with the decoded character, so each
				// output depends on all earlier ones of the same parity. Example: lo 0x01 rotates
				// to 0x20 before the xor.
				if ( (i%2)==0) {
					array[i] = (char) (array[i] ^ lo);
					lo = ( ( (lo >>> 3) | (lo << 5) ) ^ array[i]);
					lo &= 0xff;
				} else {
					array[i] = (char) (array[i] ^ hi);
					hi = ( ( (hi >>> 3) | (hi << 5) ) ^ array[i]);
					hi &= 0xff;
				}
			}
			// The interned result is cached in the slot, so later calls return the same instance
			// without recomputing.
			decryptedStrings[arrayIndex] = new String(array).intern(); 
		}
		return decryptedStrings[arrayIndex];
	}

	/**
	 * Table entries indexed by slot; filled once by the static block below.
	 */
	private static final String[] encryptedStrings;

	/**
	 * Lazily filled cache, parallel to encryptedStrings and of the same length.
	 */
	private static final String[] decryptedStrings;

	// builds the string table from two length-prefixed, xor-masked blocks
	static {
		// The table has 36 slots; more chunks than that would make strings[count++] throw.
		String[] strings = new String[36];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// The first chunk of each block has a fixed length (4 here, 2 in the second block); every
		// later chunk's length is the character just before it.
		char chunkLength = 4;
		int pos = -1;
		int key = 114;
		boolean secondPart = false;
		while (true) {
			if (dataLength == 0) break;
			pos++;
			// pos is incremented first so the read skips the length character. Example: the first
			// chunk covers positions 0 to 3, the length of the next is read at 4, and that chunk
			// starts at 5.
			char[] cc = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				// Each character is xored with the block key xored with one of seven masks, chosen
				// by the character's position within the chunk modulo 7.
				switch (j % 7) {
				case 0: mask = 50; break;
				case 1: mask = 57; break;
				case 2: mask = 63; break;
				case 3: mask = 16; break;
				case 4: mask = 75; break;
				case 5: mask = 112; break;
				default: mask = 73; break;
				}
				cc[j] = (char) (cc[j] ^ (key ^ mask));
				j++;
			} while (j < cc.length);
			strings[count++] = new String(cc).intern();
			// When a block runs out, the second block starts with its own key and initial chunk
			// length; after that block the loop ends.
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
			} else if (!secondPart) {
				data = "";
				dataLength = "".length();
				chunkLength = 2;
				pos = -1;
				key = 41;
				secondPart = true;
			} else {
				break;
			}
		}
		encryptedStrings = strings;
		decryptedStrings = new String[36];
	}
}
