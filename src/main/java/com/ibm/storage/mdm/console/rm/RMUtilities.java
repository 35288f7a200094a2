package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.ui.framework.ItemDescriptor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Comparator;
import java.util.Locale;

/**
 * This class contains helper methods for the rm2 package
 */
public class RMUtilities implements RMConstants {
	
	/**
	 * 2^30 bytes, so sizes are in binary gigabytes: 1073741824 bytes is 1.0 GB.
	 */
	public static final int BYTES_IN_GB = 1024*1024*1024;
	
	/**
	 * One shared instance is enough because the comparator holds no state.
	 */
	public static final VolumeIDHexComparator m_volIDComp 
		= new VolumeIDHexComparator();
	
	/**
	 * Converts the element ID of discovered devices into the desired display
	 * name.
	 * 
	 * @param string
	 * @return
	 */
	public static String getDeviceDisplayName(String string) {
		// Null is returned unchanged, so callers can pass element IDs straight through.
		if (string == null) {
			return string;
		}
		// The prefix picks the parsing rule. IDs with neither prefix are shown as they are.
		if (string.startsWith("ESS")) {
			return getDeviceDisplayNameESS(string);
		} else if (string.startsWith("SVC")) {
			return getDeviceDisplayNameSVC(string);
		} else {
			return string;
		}
	}

	/**
	 * Determines the LSS name
	 * 
	 * @param raw elemenID
	 * 
	 * @return formatted LSS display name
	 */
	public static String getLSSDisplayName(String string) {
		if (string == null) {
			return string;
		}
		if (string.startsWith("ESS")) {
			return getLSSDisplayNameESS(string);
		} else if (string.startsWith("SVC")) {
			return getLSSDisplayNameSVC(string);
		} else {
			return string;
		}
	}
	
	/**
	 * Returns the name of the item to be used in the ItemDescriptor according
	 * to its row and column position.  The ItemDescriptor name must be unique
	 * within the table to avoid selection problems in the table.
	 * 
	 * @param row of item
	 * @param col of item
	 * @return unique name for cell
	 */
	public static String getName(int row, int col) {
		// Example: row 3, column 1 gives "3,1". The comma keeps (1,23) and (12,3) apart.
		return (new StringBuffer(new Integer(row).toString()))
				.append(",").append(new Integer(col).toString()).toString();
	}
	
	/**
	 * A generic exception handler for proxy requests.
	 * @param request The exception
	 * @param className The rm2 java class.
	 * @param methodName The rm2 java method.
	 * @return An exception to display.
	 */
	public static RMConsoleException getProxyException(Exception request, 
			String className, String methodName) {
		
		final String sMethod = "getProxyException";
		String sMsg = "Creating RMConsoleException for: "+ className 
				  + "." + methodName;
		ConsoleLog.logDebug(RMPkg.LOG_ID, 
				RMUtilities.class, sMethod, sMsg);
		
		// An RMConsoleException keeps its own message key. Any other exception becomes PROXY_EXP,
		// which carries the configured host name.
		if (request instanceof RMConsoleException) {
			return (RMConsoleException) request;
		} else {
			String msg = "PROXY_EXP";
			try {
				RMConfig config = RMConfig.getInstance();
				// Without a config instance, the message gets an empty host name.
				String name = "";
				if (config != null) {
					name = config.getHost();
				}
				return new RMConsoleException(msg, 
						new String[]{name});
			} catch (RMConsoleException f) {
				return f;
			}
		}
	}
	
	/**
	 * Parses the element ID to get the visualized volume name, i.e.
	 * Device1:ESS:1234:LSS:CD:VOL:12345; the last colon before volume ID is "VOL:", 
	 * followed by volume ID; Device2:ESS:5678:LSS:FE:VOL:ABCDE, etc. 
	 * @param string
	 * @return
	 */
	public static String getVolumeDisplayName(String string) {
		if (string == null) {
			return string;
		} else {
			String name = String.copyValueOf(string.toCharArray());
			// grab the last colon
			String colon = ":";
			// Everything after the last colon is the volume ID, upper-cased:
			// "Device1:ESS:1234:LSS:CD:VOL:ab12e" gives "AB12E". With no colon, or only a leading
			// one, the string is returned unchanged and not upper-cased.
			int last = name.lastIndexOf(colon);
			
			if (last > 0) {
				name = name.substring(last + colon.length());
				name = name.toUpperCase(Locale.getDefault());
				return name;
			} else {
				return name;
			}
		}
	}
	
	/**
	 * Returns a comparator to compare two volumes by their IDs
	 * @return
	 */
	public static VolumeIDHexComparator getVolumeIDHexComparator() {
		return m_volIDComp;
	}
	
	/**
	 * Adds rows to a table of ItemDescriptors.
	 * 
	 * @param table
	 *            The original table where the rows are to be added.
	 * @param addedRows
	 *            The rows to be added.
	 * @param columns
	 *            The number of columns of the original table.
	 * @return A new table with both the original table's rows and the added rows.
	 */
	public static ItemDescriptor[][] addRows(ItemDescriptor[][] table,
			ItemDescriptor[][] addedRows, int columns) {
		ItemDescriptor[][] temp = null;
		
		// The copy replaces the inner arrays allocated here with the callers' row references. Rows
		// are shared with the inputs and keep their own lengths. Both tables must be non-null.
		temp = new ItemDescriptor[table.length + addedRows.length][columns];
		System.arraycopy(table, 0, temp, 0, table.length);
		System.arraycopy(addedRows, 0, temp, table.length, addedRows.length);
		
		return temp;
	}
	/**
	 * Adds rows to a String table
	 * 
	 * @param orig
	 * @param addition
	 * @return the original strings but with the new rows added to the end
	 */
	public static String[][] addRows(String[][] orig, String[][] addition) {
		
		// A null or empty addition returns orig itself, not a copy.
		if (addition == null || addition.length == 0) {
			return orig;			
		}		
		// Rows are copied by reference, so the result shares them with both inputs.
		String[][] result = new String[orig.length + addition.length][addition[0].length];
		
		System.arraycopy(orig, 0, result, 0, orig.length);
		System.arraycopy(addition, 0, result, orig.length, addition.length);
		
		return result;
	}
	
	/**
	 * Converts a string of units of bytes to GB
	 * 
	 * @param bytesStr
	 *            String of units of bytes
	 * @return Double value of units of GB
	 */
	public static double convertBytesToGB(String bytesStr) {
		// bytesStr must be non-null. Any text after the first space, such as a unit, is dropped.
		// Example: "1610612736 bytes" gives 1.5.
		String value = bytesStr.trim();
		
		// trim off the object type 
		int spaceIndex = value.indexOf(" ");
		value = (spaceIndex > 0) ? value.substring(0, spaceIndex)
				: value;
		try {
			double bytes = Double.parseDouble(value);
			Double dValue = new Double(bytes);
			dValue = dValue / BYTES_IN_GB;
			// The value is rounded to one decimal through DecimalFormat, then parsed back to a
			// double.
			DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
			
			return Double.parseDouble(df.format(dValue).toString());
		} catch (NumberFormatException nfe) {
			ConsoleLog.logDebug(RMPkg.LOG_ID, 
					RMUtilities.class, "convertBytesToGB", nfe);
			// -1 marks text that is not a number, and callers must check for it.
			return -1;
		}
	}
	
	/**
	 * Converts a wildcard such as "%" to "*"
	 * @param string Wildcard to be converted.
	 * @return Wildcard used by the GUI.
	 */
	public static String convertToGUIWildcardString(String string) {
		// Every '%' becomes '*', for example "ab%c%" gives "ab*c*". Null and empty input are
		// returned unchanged.
		if (string == null || string.length() < 1) {
			return string;
		}
		
		String oldWildcard = "%";
		char[] oldWild = oldWildcard.toCharArray();
		
		String newWildcard = "*";
		char[] newWild = newWildcard.toCharArray();
		
		return string.replace(oldWild[0], newWild[0]);
	}
	
	/**
	 * Converts a wildcard such as "*" to "%"
	 * @param string Wildcard to be converted.
	 * @return Wildcard used by the server.
	 */
	public static String convertToServerWildcardString(String string) {
		// Every '*' becomes '%', for example "ab*" gives "ab%".
		if (string == null || string.length() < 1) {
			return string;
		}
		
		String oldWildcard = "*";
		char[] oldWild = oldWildcard.toCharArray();
		
		String newWildcard = "%";
		char[] newWild = newWildcard.toCharArray();
		
		return string.replace(oldWild[0], newWild[0]);
	}

	/**
	 * Removes the given row from the given table.
	 * @param table The table to remove the row from.
	 * @param indexToRemove The index of the row to be removed.
	 * @return The new table.
	 */
	public static ItemDescriptor[][] removeRow(ItemDescriptor[][] table,
			int indexToRemove) {
		// Requires at least one row and 0 <= indexToRemove < table.length. Rows are shared, not
		// copied. Example: removing index 1 from four rows keeps rows 0, 2 and 3.
		ItemDescriptor[][] temp = new ItemDescriptor[table.length - 1][table[0].length];

		for (int i = 0; i < indexToRemove; i++) {
			temp[i] = table[i];
		}
		for (int i = indexToRemove; i < temp.length; i++) {
			temp[i] = table[i + 1];
		}
		return temp;
	}
	
	public static ItemDescriptor[][] removeRows(ItemDescriptor[][] data,
			int[] indexToRemove) {
		
		// When the index count equals the row count, an empty table is returned without reading
		// the indices.
		if(data.length == indexToRemove.length) {
			//Remove all !
			return new ItemDescriptor[0][];
		}
		//Get the string version so it's easier to manipulate
		String[][] table = new String[data.length][data[0].length];
		for(int i=0; i<table.length; i++) {
			for(int j=0; j<data[0].length; j++) {
				table[i][j] = data[i][j].getTitle();
			}
		}
		
		// The indices are ascending, so each one moves up by the number of rows removed before it.
		String[][] temp = table;
		for(int j=0; j<indexToRemove.length; j++) {
			temp = new String[table.length - 1][table[0].length];
			for (int i = 0; i < indexToRemove[j] - j; i++) {
				temp[i] = table[i];
			}
			for (int i = indexToRemove[j] - j; i < temp.length; i++) {
				temp[i] = table[i + 1];
			}
			table = temp;
		}
		
		// toID builds new descriptors, so every cell is named by its new position.
		return RMUtilities.toID(temp);
	}
	
	//===============================================================
    // UI functions
    //===============================================================

    /**
     * Converts a string array to an ItemDescriptor array
     */

	public static ItemDescriptor[][] toID(String[][] data) {
		ItemDescriptor[][] result;
		// The column count comes from the first row, so every row must be at least that long.
		// Empty input gives a zero-row table.
		if (data.length != 0) {
			result = new ItemDescriptor[data.length][data[0].length];
			for (int i = 0; i < data.length; i++) {
				for (int j = 0; j < data[0].length; j++) {

					result[i][j] = new ItemDescriptor(getName(i, j), data[i][j]);
				}
			}
		} else {
			result = new ItemDescriptor[0][];
		}
		return result;
	}

    /**
     * Converts a string array to an ItemDescriptor array
     */

	public static ItemDescriptor[][] toID(String[][] data, int index) {
		ItemDescriptor[][] result;
		if (data.length != 0) {
			result = new ItemDescriptor[data.length][data[0].length];
			for (int i = 0; i < data.length; i++) {
				for (int j = 0; j < data[0].length; j++) {

					// index grows once per cell and is added to the name. Starting at 10, cell
					// (0,0) gets "0,010" and cell (0,1) gets "0,111".
					result[i][j] = new ItemDescriptor(getName(i, j).concat(
							String.valueOf(index++)), data[i][j]);
				}
			}
		} else {
			result = new ItemDescriptor[0][];
		}
		return result;
	}
	
	/**
	 * Validates a wildcard string
	 * @param data The wildcard string.
	 * @return The correct wildcard string.
	 * @throws RMConsoleException if the wildcard string is invalid.
	 */
	public static String validateWildcardString(String data) 
			throws RMConsoleException {
		
		// Replace the GUI Wildcard with the Server Wildcard.
		String temp = convertToServerWildcardString(data.trim());
				
		// The search starts at 1, so a leading '%' is never rejected. A later '%' is allowed only
		// as the last character: "%ab", "ab%" and "%ab%" pass, while "ab%c" and "a%%" throw. data
		// must be non-null, and spaces are rejected only after the first character of the trimmed
		// text.
		int last = temp.length() - 1;
		int mid = temp.indexOf("%", 1);
			
		if ((mid != last) && (mid > 0)) {
			throw new RMConsoleException("ILLEGAL_WILDCARD");
		} else if (temp.indexOf(" ") > 0) {
			throw new RMConsoleException("ILLEGAL_SPACE");
		}
		return temp;
		
	}
	
	/**
	 * Private helper function to convert the ESS element ID into a display
	 * name.
	 * 
	 * @param elementID
	 *            The element ID to convert
	 * @return The display name
	 */
	private static String getDeviceDisplayNameESS(String elementID) {
		String systemName = String.copyValueOf(elementID.toCharArray());
		String first = "BOX:";
		int firstIndex = systemName.lastIndexOf(first);
		
		// "ESS:BOX:2105.12345" gives "ESS.2105-12345". The character just before "BOX:" is
		// dropped, and dots after it become dashes. When "BOX:" is at index 0, the ID is returned
		// unchanged.
		if (firstIndex > 0) {
			systemName = (new StringBuffer())
				.append(systemName.substring(0, firstIndex - 1)).append(".")
				.append(systemName.substring(firstIndex + first.length()).replace('.', '-'))
				.toString();

			return systemName;
		} else if (firstIndex < 0) { 
			String second = "ESS:";
			String third = "VOL:";
			firstIndex = systemName.lastIndexOf(second);
			int secondIndex = systemName.indexOf(third);
			if (secondIndex < 0) {
				secondIndex = systemName.length();
			}
			if (firstIndex >= 0) {
				// Only the first three characters are kept as the prefix.
				// "ESS:2105.123:LSS:10:VOL:ab" becomes "ESS.2105-123:LSS:10:" and is then cut at
				// its first colon to give "ESS.2105-123".
				systemName = (new StringBuffer())
					.append(systemName.substring(0, second.length() - 1)).append(".")
					.append(systemName.substring(
							second.length(), secondIndex).replace('.', '-'))
					.toString();				
			} else {
				return systemName;
			}
			// get rid of everything after the first colon
			if (systemName.indexOf(":") > 0) {
				systemName = systemName.substring(0, systemName.indexOf(":"));
			}
		}
		
		return systemName;
	}


	/**
	 * Returns the display name of the SVC device.
	 * @param elementID
	 * @return
	 */
	private static String getDeviceDisplayNameSVC(String elementID) {
		String systemName = "SVC."; //$NON-NLS-1$
		// Only the text after the last colon is returned. With no colon, the whole ID is returned.
		String uuid = elementID.substring(elementID.lastIndexOf(":") + 1);
		// return the uuid only
		return uuid;
	}	
	
	/**
	 * Private helper function to get the LSS name when parsing from ECLogic.
	 * 
	 * @param string
	 * @return
	 */
	private static String getLSSDisplayNameESS(String string) {
		String name = String.copyValueOf(string.toCharArray());
		String lss = "LSS:";
		// "ESS:1234:LSS:cd" gives "CD".
		int last = name.lastIndexOf(":");
		
		if (last > 0) {
			name = name.substring(last + 1);
			name = name.toUpperCase(Locale.getDefault());
			
			return name;
		} else {
			return name;
		}
	}

	/**
	 * Returns the LSS name for the SVC device.
	 * @param string
	 * @return
	 */
	private static String getLSSDisplayNameSVC(String string) {
		// Unlike the ESS form, the SVC LSS name is not upper-cased.
		return string.substring(string.lastIndexOf(":") + 1);
	}	
	
	/**
	 * A missing class surfaces as NoClassDefFoundError, which is an Error, so callers need no
	 * catch.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Comparator class used to sort volume IDs
	 */
	public static class VolumeIDHexComparator implements Comparator {
		public VolumeIDHexComparator() {}
		
		/**
		 * compare 2 volume ids 
		 */
		public int compare(Object o, Object o1) {
			// Non-string arguments compare as equal.
			if (!(o instanceof String) || !(o1 instanceof String)) {
				return 0;
			}
				String one = (String) o;
				String two = (String) o1;
				// trim off the front of the string 
				one = one.substring(one.lastIndexOf(":") + 1);
				two = two.substring(two.lastIndexOf(":") + 1);
				// The text after the last colon must be hex that fits in an int. Hex order puts
				// "VOL:0A" before "VOL:10", unlike string order.
				int resOne = Integer.valueOf(one, 16);
				int resTwo = Integer.valueOf(two, 16);
				// An explicit comparison is used because subtracting the two values could
				// overflow.
				if (resOne < resTwo) {
					return -1;
				} else if (resOne == resTwo) {
					return 0;
				} else {
					return 1;
				}		
		}
		
	}
} //End class
