/*
 * A stateless function object that converts a ServerGroup into a Person through Person.create.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.model.Person

object VipServerGroupToPerson : (ServerGroup) -> Person {

    override fun invoke(group: ServerGroup) = Person.create(group)
}
