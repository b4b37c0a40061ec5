/*
 * Folder browser dialog that lays out a navigation stack, a list of roots, a file table and a name
 * field with create, confirm and cancel buttons. openFolder arms one load or save: it stores the
 * FileLoader and the save flag, picks a start folder by walking up until a root matches, rebuilds
 * the tabs from that root down and starts a ListLoader. submitName and makeDirectory check the
 * typed name, then either enter a folder or start the pending operation. resetDialog interrupts
 * running threads and drops the operation before the subclass reset. worker, pendingOp, overwrite
 * and currentDir are shared with the action classes, and most changes happen under getLock().
 */
package app.filebrowser;

import app.calendar.Chronology;
import app.grid.DirectionRule;
import app.grid.GridLayout2;
import app.grid.SplitLayout;
import app.grid.TrailingLayer;
import app.ui.BorderRenderer;
import app.ui.ContainerWidget;
import app.ui.LabelButton;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.ListPageAdapter;
import app.ui.NavigationStack;
import app.ui.PageView;
import app.ui.TableView;
import app.ui.TextFieldView;
import app.ui.base.ColorFilter;
import app.ui.base.LayoutPass;
import app.ui.base.Length;
import app.ui.base.QuaternaryHFilter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog that browses folders and picks a file name to load or save.
 */
public abstract class FolderDialog extends ContainerWidget {

	/**
	 * Second argument of every tracer call made by the dialog and its cancel action.
	 */
	static final String profileTag = "Framework.Dialog.Folder";

	/**
	 * Static, so the first dialog built creates it and every later dialog reuses that instance.
	 */
	static ProgressDialog sharedState;
	
	/** Stack of opened folders. */	
	NavigationStack navigation;
	Tracer tracer;
	TextFieldView nameInput;
	LabelField createButton;
	ListPageAdapter listRenderer;
	BrowserSettings options;
	
	/**
	 * Starts inactive; openFolder registers handlers and activates it only when sorting is
	 * disabled and handlers are set.
	 */
	FileListView breadcrumb;

	/** <code>true</code> while the initial folder path is being set up. */	
	boolean loading;
	
	/** Running worker thread, if any. */	
	Thread worker;
	
	/** Pending load/save operation. */
	FileLoader pendingOp;
	
	/** <code>true</code> when pending operation is a save method. */				
	boolean overwrite;

	/** Current directory. */					
	FileEntry currentDir;
	
	/** Pending file of current operation. */					
	FileEntry pendingFile;
	
	TrailingLayer treeView;
	
	/** Creates the file dialog. */
    public FolderDialog(ContainerWidget parent, Layer layer, BrowserSettings options) {
		super(parent, layer);
		
		setBackground(new QuaternaryHFilter());		
		if (sharedState == null)
		    sharedState = new ProgressDialog();
		
		// A null options argument falls back to settings built from the theme.
		if (options == null)
		    options = new BrowserSettings(theme);
		this.options = options;
		
        loading = false;
        SplitLayout custom = new SplitLayout(this, new DirectionRule());
        custom.setHorizontalGap(Length.ofPoints(0.02));
        custom.getLeftPane().setGap(Length.ofPoints(2.02));
        custom.getBottomHeader().setGap(Length.ofPoints(0.45));
        custom.getTopHeader().setGap(Length.ofPoints(0.45));           

		Layer lastLayer;
        
        listRenderer = new FolderItemRenderer(this);
        treeView = new TrailingLayer(this, custom.getLeftPane().getLayer(), Length.none());

        breadcrumb = new FileListView(this, treeView.newEndLayer());
        breadcrumb.setActive(false);
        
		new PageView(this, treeView.startLayer(), listRenderer).setBackground((ColorFilter) null);
		tracer = new Tracer(this);
		new TableView(this, custom.getSeparatorLayer(), tracer).setCellStyle(new BorderRenderer(2.0, options.followLinks));
		navigation = new NavigationStack(this, custom.getTopHeader().getLayer());

		GridLayout2 bar = new GridLayout2(this, custom.getBottomHeader().getLayer(), new DirectionRule(), Length.ofPoints(0.2))
				.setMargins(Length.ofPoints(0.04), Length.ofPoints(0.04));
		// Two spans of 4 are reserved before the create button and name field, and are filled
		// afterwards: the cancel button goes in the first, both confirm buttons share the second.
		lastLayer = bar.rightSpan(4);
		Layer rightButton = bar.rightSpan(4);
		createButton = new LabelButton(this, bar.rightSpan(2), theme.getDrawable("foldercreate"), new CreateFolderAction(this));
		createButton.setText("core_folder_hint_create_folder");
		nameInput = new TextFieldView(this, bar.rightSpan(17));
		new LabelButton(this, rightButton, new ConfirmAction(this, "ok"));
		new LabelButton(this, rightButton, new ConfirmAction2(this, "ok"));
		new LabelButton(this, lastLayer, new CancelAction2(this, "cancel"));
		
		options.onStarted(this, treeView.endLayer());      
		treeView.setOffset(Length.ofPoints(2.0));
	}
	
    @Override
    public void onUpdate(LayoutPass pass) {
		// Each layout update builds a CancelPendingAction with this pass, which interrupts workers
		// and drops the pending operation when it runs.
		new CancelPendingAction(this, pass);
	}

    public void addFilters(String... extensions) {
		options.setExtensions(extensions);
	}
	
    public abstract void reset();

	/**
	 * Rejects an empty name or a missing current directory without a message; a name holding any
	 * of FileChooser.INVALID_CHARS shows one message, stopping at the first bad character. Callers
	 * trim first, so a name of only spaces counts as empty.
	 */
	private boolean isValidName(String newName) {
		boolean valid;
		
		if ((newName.length() <= 0) || (currentDir == null))
			valid = false;
		else {
			valid = true;
			for (char badChar: FileChooser.INVALID_CHARS)
				if (newName.indexOf(badChar) >= 0) {
					MessageBox.showMessage("core_notify_invalid_file_name");
					valid = false;
					break;
				}
		}
		
		return valid;
	}

	/**
	 * Resolves the typed name against the current folder. An existing folder with that exact name
	 * is entered. Otherwise the configured extension is applied: an existing folder is entered; an
	 * existing file asks before overwriting in save mode or is loaded at once; a missing file is
	 * saved at once or reported as missing in load mode.
	 */
	void submitName(String resourceName) {
		tracer.trace(host.getTracerTag(), profileTag);
		synchronized (getLock()) {
			String newName = resourceName.trim();
			
			// A null operation thread means the operation has not been started yet, so a second
			// submit while it runs does nothing.
			if ((worker == null) && (pendingOp != null)
				&& (pendingOp.thread == null) && isValidName(newName)) {
			
				FileEntry found = currentDir.child(newName);
				
				if ((found != null) && found.exists() && found.isDirectory()) {
					selectItem(found, true);
					
				} else {
					FileEntry newFile = currentDir.child(options.withExtension(newName));
					
					if (newFile.exists()) {
						if (newFile.isDirectory())
							selectItem(newFile, true);
							
						else if (overwrite)
							MessageBox.showYesNoCancel("core_ask_override_existing_file", new OpenFileAction(this, newFile), null, new ResetAction(this));
							
						else {
							pendingFile = newFile;
							pendingOp.start(this, overwrite, newFile, null);
						}
						
					} else if (overwrite) {
						pendingFile = newFile;
						pendingOp.start(this, overwrite, newFile, null);
					} else
						MessageBox.showMessage("core_notify_file_not_exists");
				}
			}
		}
	}
	
    /**
     * Uses the same guards as submitName; a null result from createChild is reported as a failure,
     * otherwise the new folder is pushed as a tab and the name field is cleared.
     */
    void makeDirectory(String resourceName) {
		synchronized (getLock()) {
			String newName = resourceName.trim();
			
			if ((worker == null) && (pendingOp != null)
			  && (pendingOp.thread == null) && isValidName(newName)) {
			  
				FileEntry newFolder = currentDir.createChild(newName);
				
				if (newFolder == null)
					MessageBox.showMessage("core_notify_couldnt_create_dir");
					
				else
					selectItem(newFolder, true);
			}
		}
	}

	/**
	 * Interrupts and forgets the worker and the operation's thread; the operation itself is
	 * dropped only when the flag is set.
	 */
	private void cancelPending(boolean cancelPending) {
	    synchronized (getLock()) {
			if (worker != null) {
				worker.interrupt();
				worker = null;
			}
			
			if ((pendingOp != null) && (pendingOp.thread != null)) {
				pendingOp.thread.interrupt();
				pendingOp.thread = null;
	 		}
			
			if (cancelPending)
				pendingOp = null;
		}
	}
	
	/**
	 * Threads are stopped and the operation is cleared before the subclass reset runs.
	 */
	final void resetDialog() {
		cancelPending(true);
		reset();
	}

    public void openFolder(FileEntry loadedFile, String resourceName, FileLoader task, boolean save) {
		tracer.begin(host.getTracerTag(), profileTag);
		synchronized (getLock()) {
			pendingOp = task;
			overwrite = save;
			breadcrumb.clearIcon();
			// Folder creation is offered only in save mode.
			createButton.setEnabled(overwrite);
			
			// Eight hours back, raised to the chronology's bound when that is later
			long recentLimit = System.currentTimeMillis() - 28800000;
			// For now = 100,000,000 ms the first limit is 71,200,000; a chronology value of
			// 80,000,000 replaces it, while 60,000,000 would not.
			FileEntry.recentLimit = recentLimit;
			recentLimit = Chronology.getDefaultChronology().getToday().toMillis();
			
			if (FileEntry.recentLimit < recentLimit)
				FileEntry.recentLimit = recentLimit;
			
			List rootList = options.buildRoots();
			currentDir = null;
			FileEntry lastRoot = null;
			// navigateTo ignores calls while this is set, so tab changes during setup neither
			// clear the name field nor start list loads.
			loading = true;
		
		    if (loadedFile != null) {
				if (loadedFile.isDirectory())
					currentDir = loadedFile;
				else {
					currentDir = loadedFile.parent();
					
					// In save mode a file argument with no given name offers the file's own name.
					if (save && (resourceName == null || resourceName.length() == 0))
						resourceName = loadedFile.name;					
				}
				
				if (currentDir != null) {
					FileEntry initialDir = currentDir;
					List<FileEntry> missing = new ArrayList<>();
				
					// Walks up from the start folder, testing each level against every root with
					// sameAs; levels matching no root are collected deepest first. Starting at
					// folder C inside B inside root R collects [C, B] before R matches.
					do {
						for (Object element: rootList) {
							FileEntry root = (FileEntry) element;
							
							if (root.sameAs(initialDir)) {
								lastRoot = root;
								break;
							}
						}
						
						if (lastRoot == null) {
							missing.add(initialDir);
							initialDir = initialDir.parent();
						}
						
					} while ((lastRoot == null) && (initialDir != null));
					
					if (lastRoot != null) {
						navigation.setSingleTab(new FolderTab(this, lastRoot, lastRoot.name));
						
						// Pushed in reverse, so the tabs read R, B, C.
						for (int i = missing.size() - 1; i >= 0; i--) {
							FileEntry branch = missing.get(i);
							navigation.pushTab(new FolderTab(this, branch, branch.name));
						}
					}
				}
			}
			
			// With no start folder, or none of its ancestors being a root, the first root as built
			// is used; an empty root list makes get(0) throw.
			if ((currentDir == null) || (lastRoot == null)) {
				currentDir = (FileEntry) rootList.get(0);
				navigation.setSingleTab(new FolderTab(this, currentDir, ((FileEntry) rootList.get(0)).name));
			}

			loading = false;
			nameInput.setText((resourceName == null)? "": resourceName);
			
			// Sort the roots
			Collator collator = Collator.getInstance();
			// Sorting happens after the fallback above, so that fallback follows the buildRoots
			// order, not the sorted order.
			Collections.sort(rootList, new ItemComparator(this, collator));
			        
            if (!options.sortEnabled && (options.handlers != null)) {
                breadcrumb.registerHandlers(options.handlers);
                breadcrumb.setActive(true);
            }
            
			listRenderer.setItems(rootList);
			// Starts loading the contents of the chosen folder.
			new ListLoader(this, currentDir);
		}
	}

	/**
	 * Does nothing while a worker runs. The name is kept only in save mode with clearName false;
	 * every caller here passes true.
	 */
	private void selectItem(FileEntry folder, boolean clearName) {
		if (worker == null) {
			navigation.pushTab(new FolderTab(this, folder, folder.name));
			
			if (clearName || !overwrite)
				nameInput.setText("");
		}
	}

    /**
     * Skipped during openFolder setup; otherwise switches currentDir and starts a ListLoader for
     * the folder.
     */
    void navigateTo(FileEntry folder) {
		if (!loading) {
			nameInput.setText("");
			breadcrumb.clearIcon();
			currentDir = folder;
			new ListLoader(this, folder);
		}
	}
}
