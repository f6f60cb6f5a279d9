/*
 * Loads the options stored under the given data context into the dialog's controls, and on OK
 * checks the page size and writes every option back under the same session keys. The dialog shares
 * state with the rest of the program only through those keys. createDialogArea must run before
 * okPressed, which reads the widgets it creates.
 */
package com.bo.secviewer.ui.dialog;

import com.bo.ui.framework.internal.session.SessionManager;

import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The Properties dialog: page size of the user table, View column of the object tree, sorting of
 * objects by kind, and language of the right descriptions. OK stores them in the session; a page
 * size that is not a whole number is refused.
 */
public class OptionsDialog extends Dialog {
	/**
	 * A combo index maps straight to this array: entry i is added at index i and read back at the
	 * same index on OK.
	 */
	private static final Locale[] LANGUAGES = { Locale.ENGLISH, Locale.FRENCH };

	private final String dataContext;

	private final SessionManager session = SessionManager.getInstance();

	private Text pageSizeText = null;

	private Button viewColumnButton = null;

	private Button sortByKindButton = null;

	private Combo languageCombo = null;

	private Label errorLabel = null;

	public OptionsDialog(Shell parentShell, String dataContext) {
		super(parentShell);
		this.dataContext = dataContext;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Properties");
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));

		new Label(area, SWT.NONE).setText("Users per page (empty for all):");
		pageSizeText = new Text(area, SWT.BORDER);
		pageSizeText.setLayoutData(new GridData(80, SWT.DEFAULT));
		String pageSize = (String) session.getAttribute(dataContext, "pageSize");
		// A missing page size shows as an empty field.
		pageSizeText.setText(pageSize == null ? "" : pageSize);

		viewColumnButton = new Button(area, SWT.CHECK);
		viewColumnButton.setText("Show the View column of the objects");
		viewColumnButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		// Boolean.TRUE.equals treats a missing or non-Boolean attribute as unchecked.
		viewColumnButton.setSelection(Boolean.TRUE.equals(session.getAttribute(dataContext, "displayViewColumn")));

		sortByKindButton = new Button(area, SWT.CHECK);
		sortByKindButton.setText("Sort objects by kind, then by name");
		sortByKindButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		sortByKindButton.setSelection(Boolean.TRUE.equals(session.getAttribute(dataContext, "sortObjColumn")));

		new Label(area, SWT.NONE).setText("Language of the rights:");
		languageCombo = new Combo(area, SWT.READ_ONLY);
		Locale locale = (Locale) session.getAttribute(dataContext, "SelectedLanguage");
		for (int i = 0; i < LANGUAGES.length; i++) {
			languageCombo.add(LANGUAGES[i].getDisplayLanguage(Locale.ENGLISH));
			// When the stored locale is missing or not in LANGUAGES, no entry is selected, and OK
			// then leaves SelectedLanguage as it was.
			if (LANGUAGES[i].equals(locale)) {
				languageCombo.select(i);
			}
		}

		// Stays empty until OK refuses the page size; it spans both grid columns.
		errorLabel = new Label(area, SWT.NONE);
		errorLabel.setForeground(area.getDisplay().getSystemColor(SWT.COLOR_RED));
		errorLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return area;
	}

	protected void okPressed() {
		String pageSize = pageSizeText.getText().trim();
		// Only digits or nothing pass: "4" and "" are accepted, "1.5" and "-2" are not. The text
		// is trimmed first, so " 4 " is stored as "4". Returning without super.okPressed keeps the
		// dialog open with nothing stored.
		if (!pageSize.matches("[0-9]*")) {
			errorLabel.setText("The page size must be a whole number.");
			return;
		}
		session.setAttribute(dataContext, "pageSize", pageSize);
		session.setAttribute(dataContext, "displayViewColumn", Boolean.valueOf(viewColumnButton.getSelection()));
		session.setAttribute(dataContext, "sortObjColumn", Boolean.valueOf(sortByKindButton.getSelection()));
		if (languageCombo.getSelectionIndex() >= 0) {
			session.setAttribute(dataContext, "SelectedLanguage", LANGUAGES[languageCombo.getSelectionIndex()]);
		}
		// The dialog closes with the OK return code only after every attribute is written.
		super.okPressed();
	}
}
