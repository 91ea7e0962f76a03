// Stand-in for the host platform: the cardinality of the two sides of a join.
package com.intellij.sql.cardinality

import com.intellij.database.model.DasTable

enum class SqlJoinCardinalityType { ONE, ONE2N }

class SqlJoinCardinalityInfo(val leftCardinality: SqlJoinCardinalityType, val rightCardinality: SqlJoinCardinalityType,
                             val leftTable: DasTable?, val rightTable: DasTable?)
