// Stand-in for the sqflite Flutter plugin's database operation (no Java artifact is published): only the SQL command it carries.
package com.tekartik.sqflite.operation;

import com.tekartik.sqflite.SqlCommand;

public interface Operation {
    SqlCommand getSqlCommand();
}
