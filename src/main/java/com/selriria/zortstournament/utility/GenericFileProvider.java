/*
 * Extends FileProvider with no added members and inherits all of its behavior.
 */
package com.selriria.zortstournament.utility;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
