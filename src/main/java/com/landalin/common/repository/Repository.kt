/*
 * Abstract IRepository base that gives subclasses a protected folder File.
 */
package com.landalin.common.repository

import java.io.File

abstract class Repository(protected val folder: File) : IRepository
