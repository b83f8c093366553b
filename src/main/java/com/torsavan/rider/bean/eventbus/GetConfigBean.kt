/*
 * Carries no fields, so receivers can only react to its type.
 */
package com.torsavan.rider.bean.eventbus

class GetConfigBean
