/*
 * Three environment constants; lowercase names make name() return lowercase strings.
 */
package com.landalin.common.models

enum class Environment{
    production,
    testing,
    staging
}
