/*
 * Launch activity that inherits all of its behaviour from Marmalade's LoaderActivity.
 */
package com.calvotor.sonic4epi;

import com.ideaworks3d.marmalade.LoaderActivity;

public class Main extends LoaderActivity {
}
