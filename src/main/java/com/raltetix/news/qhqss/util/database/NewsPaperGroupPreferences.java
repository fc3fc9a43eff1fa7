/*
 * Keeps the selected newspaper group string in the "PrefsFile" shared preferences, loading it once
 * at construction and writing it through on each change.
 */
package com.raltetix.news.qhqss.util.database;

import android.content.Context;
import android.content.SharedPreferences;

public class NewsPaperGroupPreferences
{
  private Context context;
  private String newsPaperGroup;
  private String prefKey = "PREF_KEY_NEWSPAPERGROUP_KEY";
  private final SharedPreferences preferences;

  public NewsPaperGroupPreferences(Context context)
  {
    this.context = context;
    this.preferences = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    // Defaults to an empty string when nothing is stored. The value is cached, so changes made
    // through another instance are not seen here.
    this.newsPaperGroup = this.preferences.getString(this.prefKey, "");
  }

  public String getNewsPaperGroup()
  {
    return this.newsPaperGroup;
  }

  public void setNewsPaperGroup(String newsPaperGroup)
  {
    this.newsPaperGroup = newsPaperGroup;
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putString(this.prefKey, newsPaperGroup);
    editor.commit();
  }
}
